/*
 * A title-less, non-cancelable dialog that collects channel digits typed on the remote and shows
 * them in a text view. dispatchKeyEvent turns key-down presses of 0 to 9 into appendDigit calls.
 * Each call appends the digit, shows the dialog and restarts a 3-second timer that posts an
 * ActionRunnable. getInstance keeps one shared dialog per base context, and getChannelNumber
 * parses the numberText field rather than the text view.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.ActionRunnable;

import org.ora.player.R;

public final class ChannelNumberDialog extends Dialog {

    public static ChannelNumberDialog instance;
    public final TextView channelView;
    public Handler hideHandler;
    public String numberText;

    public ChannelNumberDialog(Context context) {
        super(context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_channel_number, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(inflate);

        setCancelable(false);


        Window window = getWindow();
        if (window != null) {
            // The default dialog background is replaced by a transparent one, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
        }

        channelView = inflate.findViewById(R.id.txtChannelNumber);
    }

    /**
     * Lazily created from the context passed; later calls return the same dialog while they pass
     * the same context, and a new one is created for a different context.
     */
    public static ChannelNumberDialog getInstance(Context context) {

        // Dialog wraps the passed context in a theme wrapper, so the check compares its base
        // context; a dialog whose context is not a ContextWrapper is always replaced.
        if (instance == null || !(instance.getContext() instanceof ContextWrapper)
                || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
            instance = new ChannelNumberDialog(context);
        }
        return instance;
    }

    public final int getChannelNumber() {

        int position = 0;
        try {
            String numberText = this.numberText;
            // Null, empty or blank text gives 0. Text that passes this check but fails parsing
            // also gives 0, such as " 12" (only the check trims) or a value beyond int range; "12"
            // gives 12.
            if (numberText != null && !numberText.trim().isEmpty()) {
                position = Integer.parseInt(this.numberText);
            }
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events add a digit, so each press counts once (the screens hand on their
        // onKeyDown events, which are never key-up).
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        // Keys other than 0 to 9 add nothing, and every key event still reaches the superclass
        // below.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_0:
                appendDigit("0");
                break;
            case KeyEvent.KEYCODE_1:
                appendDigit("1");
                break;

            case KeyEvent.KEYCODE_2:
                appendDigit("2");
                break;
            case KeyEvent.KEYCODE_3:
                appendDigit("3");
                break;
            case KeyEvent.KEYCODE_4:
                appendDigit("4");
                break;

            case KeyEvent.KEYCODE_5:
                appendDigit("5");
                break;

            case KeyEvent.KEYCODE_6:
                appendDigit("6");
                break;
            case KeyEvent.KEYCODE_7:
                appendDigit("7");
                break;
            case KeyEvent.KEYCODE_8:
                appendDigit("8");
                break;
            case KeyEvent.KEYCODE_9:
                appendDigit("9");
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    public final void appendDigit(String d) {
        // The digit is appended to what is already shown, so pressing 1 then 5 displays "15".
        channelView.setText(channelView.getText() + d);
        show();

        if (hideHandler != null) {
            // Dropping the old handler's pending callbacks restarts the countdown, so the runnable
            // fires 3000 ms after the last digit, not the first.
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }

        hideHandler = new Handler();
        hideHandler.postDelayed(new ActionRunnable(13, this), 3000);
    }
}
