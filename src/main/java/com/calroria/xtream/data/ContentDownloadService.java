/*
 * Downloads live, VOD and series content for one Xtream account in a started service and relays
 * the loader's progress as broadcasts. onStartCommand builds an XtreamClient and a CategoryLoader,
 * sets itself as the loader's service, keeps the loader in downloadTask and starts the three
 * loads. On each "complete" report, reportProgress counts the client's OkHttp calls. Once none is
 * queued or running, it broadcasts "finished" and stops itself. onDestroy cancels the client's
 * tagged calls.
 */
package com.calroria.xtream.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.xtream.XtreamClient;

import loader.CategoryLoader;

import app.xtream.store.Account;

import sync.ProgressListener;

/**
 * Started service that runs one CategoryLoader and relays its progress as broadcasts; binding is not
 * offered, since onBind returns null.
 */
public class ContentDownloadService extends Service implements ProgressListener {

    /**
     * Null until the first start that carries an account. reportProgress reads it without a null
     * check, so reports may only arrive after onStartCommand has set it.
     */
    public CategoryLoader downloadTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadTask != null) {
            ((XtreamClient) downloadTask.client).cancelTaggedCalls();
            downloadTask.state = 0;
        }
        super.onDestroy();
    }

    @Override
    public void reportProgress(String type, String action, Integer totalProgress, Integer currentProgress) {
        if (action.equals("complete")) {
            XtreamClient client = (XtreamClient) downloadTask.client;
            // Queued plus running calls: while another type still has requests, a finished type
            // only announces "<type> completed".
            int calls = client.httpClient.dispatcher().queuedCallsCount();
            calls += client.httpClient.dispatcher().runningCallsCount();
            // Only report the whole download as finished once no request is left
            if (calls > 0) {
                broadcastProgress(type, action, type.concat(" completed"));
            } else {
                broadcastProgress("finished", "finished", "");
                stopSelf();
            }
        } else if (action.equals("waiting")) {
            // Here currentProgress carries the retry delay in seconds.
            broadcastProgress(type, action, "Retrying after " + currentProgress + " seconds ...");
        } else if (action.equals("preparing")) {
            broadcastProgress(type, action, "Preparing");
        } else if (action.equals("downloading")) {
            broadcastProgress(type, action, "Downloading " + type + " (" + totalProgress + "/" + currentProgress + ")");
        }
    }

    public void broadcastProgress(String type, String action, String message) {
        Intent intent = new Intent("CONTENT_DOWNLOAD_PROGRESS");
        intent.putExtra("TYPE", type);
        intent.putExtra("ACTION", action);
        intent.putExtra("MESSAGE", message);
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY service that the system restarts with no pending command receives a null
        // intent; with no account to load, that start is stopped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        Account account = (Account) intent.getSerializableExtra("XTREAM_SERVER");
        if (account == null) {
            broadcastProgress("error", "error", "Invalid server.");
            return START_NOT_STICKY;
        }

        XtreamClient client = new XtreamClient(account);
        getApplicationContext();

        CategoryLoader task = new CategoryLoader();
        task.state = 0;
        task.client = client;
        task.service = this;
        downloadTask = task;

        client.cancelTaggedCalls();
        task.state = 0;
        task.loadLive();
        task.loadVod();
        task.loadSeries();
        return START_STICKY;
    }
}
