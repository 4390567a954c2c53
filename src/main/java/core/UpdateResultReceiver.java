package core;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import d6.i;

/**
 * Handed to the Play Core dialog activity as its "result_receiver": completes the task of the flow
 * it started. Kind 0 is the in-app update flow, whose task gets the activity result (1 = accepted
 * gives -1, RESULT_OK; 2 = cancelled gives 0, RESULT_CANCELED; anything else 1, the update
 * failed); kind 1 is the review flow, whose task just completes.
 */
public final class UpdateResultReceiver extends ResultReceiver {
    public final i source;
    public final int kind;

    public UpdateResultReceiver(Handler handler, i source, int kind) {
        super(handler);
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (kind == 0) {
            source.trySetResult(resultCode == 1 ? -1 : resultCode == 2 ? 0 : 1);
        } else {
            source.trySetResult(null);
        }
    }
}
