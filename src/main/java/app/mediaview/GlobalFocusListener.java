package app.mediaview;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calroria.mediaview.MediaView;

public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BaseMediaView view;

    public GlobalFocusListener(MediaView view) {
        this.view = view;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        view.scheduleHide();
    }
}
