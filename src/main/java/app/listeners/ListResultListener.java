/*
 * Passes a delivered list of streams to one of two live-streams screens. Kind 0 fills the activity
 * from the vcompact package, and any other kind populates the one from the vhub package.
 */
package app.listeners;

import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import java.util.List;

import ui.listeners.EdgeToEdgeActivity;

import wa.ResultListener;

public final class ListResultListener implements ResultListener {
    public final int kind;
    /**
     * Must be an instance of the class the kind selects, or the cast in deliver throws
     * ClassCastException.
     */
    public final EdgeToEdgeActivity target;

    public ListResultListener(EdgeToEdgeActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void deliver(List list) {
        switch (kind) {
            case 0:
                LiveStreamsActivity.fillStreams((LiveStreamsActivity) target, list);
                break;
            default:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity.populateStreams(
                        (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target, list);
                break;
        }
    }
}
