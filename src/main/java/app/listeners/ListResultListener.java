package app.listeners;

import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import java.util.List;

import ui.listeners.EdgeToEdgeActivity;

import streams.ResultListener;

/**
 * kind 0 fills the compact LiveStreamsActivity and any other kind fills the hub one. target must
 * be the matching class.
 */
public final class ListResultListener implements ResultListener {
    public final int kind;
    public final EdgeToEdgeActivity target;

    public ListResultListener(EdgeToEdgeActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(List list) {
        switch (kind) {
            case 0:
                LiveStreamsActivity.fillStreams((LiveStreamsActivity) target, list);
                break;
            default:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity.fillStreams(
                        (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target, list);
                break;
        }
    }
}
