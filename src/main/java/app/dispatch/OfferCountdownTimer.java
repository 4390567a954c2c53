package app.dispatch;

import android.os.CountDownTimer;

import com.garmenix.stb.activity.subscription.OffersActivity;

import org.ora.player.R;

/**
 * Counts down an offer's remaining time on the OffersActivity's timerText. The text is refreshed
 * every second, and the expired message is shown when the countdown finishes.
 */
public final class OfferCountdownTimer extends CountDownTimer {
    public final OffersActivity activity;

    public OfferCountdownTimer(OffersActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.timerText.setText(this.activity.getString(R.string.offer_expired));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so the last 999 ms show as 0s. For example, 90061000 ms
        // gives 90061 s, which is 1 day with 3661 s left, then 1 hour with 61 s left, then 1
        // minute and 1 second, shown as "1d 1h 1m 1s".
        long seconds = millisUntilFinished / 1000;
        long days = seconds / (24 * 3600);
        seconds %= 24 * 3600;
        long hours = seconds / 3600;
        seconds %= 3600;
        long minutes = seconds / 60;
        seconds %= 60;
        String text = new StringBuilder().append(days).append("d ").append(hours).append("h ").append(minutes).append("m ").append(seconds).append("s").toString();
        this.activity.timerText.setText(text);
    }
}
