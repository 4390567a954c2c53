package ui.listeners;

import android.view.View;

import app.xtream.store.ErrorCallback;

import com.garmenix.stb.activity.ReplayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a StreamRepository background task, by kind. Kind 1: the channels with an archive of
 * the category chosen on the catch-up screen (List of SimpleLiveStream) fill its channel list; the
 * channel playing keeps its highlight, and an empty category shows the empty view.
 */
public final class CategoryCallback implements ErrorCallback {
    public final ReplayActivity owner;
    public final int kind;

    public CategoryCallback(ReplayActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 1:
                if (owner.isFinishing() || owner.isDestroyed()) {
                    return;
                }
                List streams = result == null ? new ArrayList() : (List) result;
                owner.streamAdapter.setItems(streams);
                owner.streamAdapter.setSelectedPosition(-1);
                if (owner.liveStream != null) {
                    owner.streamAdapter.selectedId = owner.liveStream.getStreamId();
                    owner.streamAdapter.notifyDataSetChanged();
                }
                owner.emptyLayout.setVisibility(streams.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            default:
                throw new IllegalStateException("CategoryCallback kind " + kind);
        }
    }
}
