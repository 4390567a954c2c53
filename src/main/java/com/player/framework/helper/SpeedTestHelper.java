/*
 * Measures download speed by fetching a fixed test file from a given domain with OkHttp and
 * reporting progress through a listener. doInBackground only enqueues the request, which returns
 * at once. The reading then happens in OkHttp's callback, which publishes progress through this
 * task, so the listener's progress method runs on the main thread. beforeTest is called before the
 * request, and afterTest receives an empty string on success or "FAIL" on failure.
 */
package com.player.framework.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpeedTestHelper extends AsyncTask<Void, Long, Void> {
    String mUrl;
    SpeedTestListener mListener;
    String TAG = "SpeedTest";

    public SpeedTestHelper(String domain, SpeedTestListener listener) {
        // The appended path begins with a slash, so a domain ending in one yields a double slash.
        mUrl = domain + "/live/speedtest/speedtest.mp4";
        mListener = listener;
        Log.e("## DOMAIN ##", mUrl);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        setCall(mUrl);
        return null;
    }

    /**
     * Values arrive as bytes read, content length and speed; the listener's float speed parameter
     * receives the long by widening.
     */
    @Override
    protected void onProgressUpdate(Long... progress) {
        //["read", "total", "speed"]
        if (mListener != null) mListener.progress(progress[0], progress[1], progress[2]);
    }

    void setCall(String url) {
        try {
            if (mListener != null) mListener.beforeTest();

            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // enqueue runs the call asynchronously, so setCall and the task's background work
            // finish before any response is read.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mListener != null) mListener.afterTest("FAIL");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (response != null && response.isSuccessful()) {
                        long startTime = System.currentTimeMillis();
                        InputStream is = response.body().byteStream();
                        BufferedInputStream input = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        long total = 0;
                        // OkHttp reports -1 when the length is unknown; it is passed to the
                        // listener unchanged.
                        long length = response.body().contentLength();
                        int bytesRead;

                        // An initial zero update lets the listener show the total before any data
                        // arrives.
                        publishProgress(0L, length, 0L);
                        while ((bytesRead = input.read(buffer)) != -1) {
                            total += bytesRead;
                            long endTime = System.currentTimeMillis();
                            double speed = 0.0;
                            try {
                                // Integer arithmetic: kilobytes read divided by whole elapsed
                                // seconds, times 8, gives kilobits per second. During the first
                                // second the divisor is 0, so the long division throws and the
                                // catch reports 0.
                                speed = 8 * ((total / 1024) / ((endTime - startTime) / 1000));
                            } catch (Exception ex) {
                                speed = 0.0;
                            }
                            // Rounds to two decimals, then divides by 1024 to get megabits per
                            // second; the later long cast drops the fraction. For example, 2048 KB
                            // after 2 s is 8192 kbit/s, which is reported as 8.
                            speed = (double) Math.round(speed * 100) / 100 / 1024;
                            //["read", "total", "speed"]
                            publishProgress(total, length, (long) speed);
                        }

                        if (is != null) is.close();

                        input.close();
                        if (mListener != null) mListener.afterTest("");

                    } else {
                        Log.e("## RESPONSE ##", "response error");
                        // Closes the unread response so its connection is released.
                        if (response != null) response.close();
                        if (mListener != null) mListener.afterTest("FAIL");
                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface SpeedTestListener {
        void beforeTest();

        void progress(long mb, long total, float speed);

        void afterTest(String error);
    }

}
