/*
 * Downloads one URL to a local file on a background thread and reports progress, failure or
 * completion to a listener on the main thread. The constructor takes all inputs; doInBackground
 * ignores its varargs and streams from the stored URL in 4 KB chunks. Its return value carries the
 * outcome: null for success or cancellation, or an error message otherwise, which onPostExecute
 * maps to the listener. A partial wake lock keeps the CPU running from onPreExecute until the task
 * finishes or is cancelled.
 */
package com.player.framework.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.player.framework.CalroriaException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends AsyncTask<String, Integer, String> {
    private Context context;
    private String mUrl;
    private String mDestinationFile;
    /**
     * May be null; every callback checks it before use.
     */
    private DownloadListener mListener;
    private PowerManager.WakeLock mWakeLock;

    public FileDownloader(Context context, String url, String destinationFile, DownloadListener listener) {
        this.context = context;
        this.mListener = listener;
        mUrl = url;
        mDestinationFile = destinationFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // keep the CPU awake while downloading
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock is released in onPostExecute or onCancelled.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (mListener != null)
            mListener.onDownloadProgress(progress[0], progress[1], progress[2]);
    }

    @Override
    protected void onCancelled(String result) {
        // Cancellation releases the lock but does not notify the listener.
        mWakeLock.release();
    }

    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        // The lock is released before the listener check so that it is freed even when no listener
        // was given.
        if (mListener == null) return;
        // A non-null result is the error text from doInBackground, wrapped with code 0.
        if (result != null)
            mListener.onDownloadError(new CalroriaException(0, "Download error: " + result));
        else
            mListener.onDownloadComplete();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, anything else is reported as an error
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 ends the task with this message before any file is
                // opened.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(mDestinationFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            // The cancel check runs after each read, so a cancel takes effect at the next chunk;
            // returning null here still lets finally close the output and disconnect.
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) fileLength, (int) total, (int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Exceptions are turned into their text, so onPostExecute reports them as an error
            // instead of the task crashing.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    public interface DownloadListener {
        /**
         * Default bodies let implementers override only the callbacks they need.
         */
        default void onDownloadProgress(long total, long current, int progress) {
        }

        default void onDownloadError(CalroriaException ex) {
        }

        default void onDownloadComplete() {
        }
    }
}
