/*
 * Turns a batch of rollout assignments into crash event records and hands them to the client
 * holder's builder. When the builder reports that the records were taken, a snapshot of its
 * contents is queued on the hub's dispatcher as a ReportSendTask. Each entry's parameter value is
 * cut to 256 characters before it is stored.
 */
package app.crashlog;

import android.util.Log;

import builder.DialogBuilder;

import client.ClientHolder;

import collect.ListUtils;

import crashdata.CrashEventData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import report.ReportSendTask;

import rollout.EventBatch;
import rollout.EventItem;
import rollout.RolloutEntry;

import tasks.TaskHub;

public final class CrashEventRecorder {

    public final ClientHolder reportStore;

    public CrashEventRecorder(ClientHolder clientHolder) {
        this.reportStore = clientHolder;
    }

    public final void recordEvents(EventBatch eventBatch) {
        ClientHolder clientHolder = this.reportStore;
        HashSet events = eventBatch.events;
        ArrayList arrayList = new ArrayList(ListUtils.sizeOf(events));
        // Every item in the batch must be a RolloutEntry; any other EventItem type fails the cast
        // below with ClassCastException.
        for (EventItem item : (HashSet<EventItem>) events) {
            RolloutEntry rolloutAssignment = (RolloutEntry) item;
            String parameterValue = rolloutAssignment.parameterValue;
            // Parameter values are capped at 256 characters
            if (parameterValue.length() > 256) {
                // Example: a 300-character value keeps characters 0 to 255, while a value of 256
                // or fewer characters passes unchanged.
                parameterValue = parameterValue.substring(0, 256);
            }
            arrayList.add(new CrashEventData(rolloutAssignment.rolloutId, rolloutAssignment.parameterKey, parameterValue, rolloutAssignment.variantId, rolloutAssignment.templateVersion));
        }
        DialogBuilder dialogBuilder = (DialogBuilder) clientHolder.builder;
        // Holding the builder's lock across addAll and snapshot means no other code locking the
        // same builder can change it between the two calls.
        synchronized (dialogBuilder) {
            // A send task is queued only when addAll returns true; otherwise nothing is sent.
            if (((DialogBuilder) clientHolder.builder).addAll(arrayList)) {
                List snapshot = ((DialogBuilder) clientHolder.builder).snapshot();
                ((TaskHub) clientHolder.hub).dispatcher.submit(new ReportSendTask(clientHolder, 20, snapshot));
            }
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
