package app.sync;

import common.ModelFactory;
import common.SelectionListener;
import common.StyleAttributes;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Pair;

import app.functions.Function1;
import app.scope.Provider;
import app.stream.StreamSyncHelper;
import app.timing.TimingSample;
import app.ui.base.DialogTask;
import app.util.MainThreadLock;

import events.AudioEventTask;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1_2;

import tasks.TaskAction;

import loader.CategoryLoader;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import handler.StreamHandler;

import runner.TaskRunner;

import logging.Logger;

import client.ClientSession;
import client.ConnectionState;
import client.ConnectionWrapper;
import client.LoginSession;
import client.MessageCodec;

import function.LoggingFunction;

import cache.Defaults;
import cache.MemoryCache;

import input.TransportRequest;
import input.UriRequest;

import json.JsonConfig;
import json.JsonWriter;

import output.AudioOutput;

import analytics.EventKey;

import audio.AudioRenderer;
import audio.AudioSinkListener;
import audio.ErrorTask;
import audio.PositionTask;
import audio.StateTask;
import audio.StreamFormat;

import playback.EventTask;

import message.PendingMessage;

import transport.ConnectionChannel;
import transport.SocketState;

import packet.SocketPacket;

import reconnect.ReconnectResult;

public final class CallbackAdapter implements Executable, Callback, Provider, AudioSinkListener {
    public final int kind;
    public Object state;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSilenceSkipped(boolean skipped) {
        StreamSyncHelper syncHelper = ((AudioRenderer)this.state).syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new DialogTask(1, syncHelper, skipped));
        }

    }

    @Override
    public void onPositionAdvancing(long position) {
        AudioRenderer renderer = (AudioRenderer)this.state;
        renderer.endOfStream = true;
        StreamSyncHelper syncHelper = renderer.syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new PositionTask(syncHelper, position));
        }

    }

    @Override
    public void onUnderrun() {
        ((AudioRenderer)this.state).flush();
    }

    @Override
    public void onAudioSessionId(int sessionId) {
        AudioRenderer renderer = (AudioRenderer)this.state;
        if (Build.VERSION.SDK_INT >= 35) {
            StyleAttributes attributes = renderer.styleAttributes;
            if (attributes != null) {
                attributes.setAudioSessionId(sessionId);
            }
        }

        StreamSyncHelper syncHelper = renderer.syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new AudioEventTask(sessionId, 5, syncHelper));
        }

    }

    @Override
    public void onOffloadBufferFull() {
        ((AudioRenderer)this.state).offloadFull = true;
    }

    @Override
    public void onAudioError(Exception error) {
        Logger.error("Audio sink error", error);
        StreamSyncHelper syncHelper = ((AudioRenderer)this.state).syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new ErrorTask(syncHelper, error, 1));
        }

    }

    // Retries a failed category request; the kind selects the content type and request stage.
    @Override
    public void execute() {
        switch(this.kind) {
            case 0:
                CategoryLoadCallback vodCallback = (CategoryLoadCallback)this.state;
                vodCallback.syncer.retryVod();
                break;
            case 1:
                CategoryDownloadCallback vodDownload = (CategoryDownloadCallback)this.state;
                CategoryLoader.loadVodBatch(vodDownload.syncer, vodDownload.pending);
                break;
            case 2:
                CategoryLoadCallback seriesCallback = (CategoryLoadCallback)this.state;
                seriesCallback.syncer.retrySeries();
                break;
            default:
                CategoryDownloadCallback seriesDownload = (CategoryDownloadCallback)this.state;
                CategoryLoader.loadSeriesBatch(seriesDownload.syncer, seriesDownload.pending);
        }

    }

    @Override
    public Object get() {
        Context context = (Context)((MainThreadLock)this.state).lock;
        SelectionListener listener = new SelectionListener(11);
        ModelFactory factory = new ModelFactory(11);
        return new TransportRequest(context, listener, factory);
    }

    @Override
    public void onFormatReady(StreamFormat format) {
        StreamSyncHelper syncHelper = ((AudioRenderer)this.state).syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new StateTask(syncHelper, format, 1));
        }

    }

    @Override
    public void onDrainComplete() {
        ((AudioRenderer)this.state).drained = true;
    }

    @Override
    public void onRendererReady() {
        AudioOutput output = ((AudioRenderer)this.state).output;
        if (output != null) {
            output.sink.flushing = true;
        }

    }

    @Override
    public void onBufferPositionUpdate(long bufferSize, long elapsed, int underruns) {
        StreamSyncHelper syncHelper = ((AudioRenderer)this.state).syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new EventTask(syncHelper, underruns, bufferSize, elapsed, 1));
        }

    }

    @Override
    public void onEnded() {
        AudioOutput output = ((AudioRenderer)this.state).output;
        if (output != null) {
            output.release();
        }

    }

    @Override
    public void onFormatChanged(StreamFormat format) {
        StreamSyncHelper syncHelper = ((AudioRenderer)this.state).syncHelper;
        Handler handler = (Handler)syncHelper.primary;
        if (handler != null) {
            handler.post(new StateTask(syncHelper, format, 0));
        }

    }

    public void onReconnect(ReconnectResult result) {
        ConnectionWrapper wrapper = (ConnectionWrapper)((ConnectionState)this.state).connection;
        if (result != null) {
            ClientSession.LOG.fine("reconnect attempt error");
            ClientSession failedClient = wrapper.client;
            failedClient.reconnecting = false;
            failedClient.cancelReconnect();
            wrapper.client.emit("reconnect_error", result);
        } else {
            ClientSession.LOG.fine("reconnect success");
            ClientSession client = wrapper.client;
            TimingSample timing = client.timing;
            int attempts = timing.count;
            client.reconnecting = false;
            timing.count = 0;
            Iterator iterator = client.subscriptions.values().iterator();

            while(iterator.hasNext()) {
                LoginSession subscription = (LoginSession)iterator.next();
                client.codec.getClass();
                subscription.getClass();
            }

            wrapper.client.emit("reconnect", attempts);
        }

    }

    public void sendPending(Object[] packets) {
        ClientSession session = (ClientSession)this.state;
        Object[] items = packets;
        int count = packets.length;

        for(int index = 0; index < count; ++index) {
            Object item = items[index];
            if (item instanceof String) {
                MessageCodec textCodec = session.codec;
                String text = (String)item;
                textCodec.getClass();
                TaskRunner.submit(new TaskAction(textCodec, 8, text));
            } else if (item instanceof byte[]) {
                MessageCodec binaryCodec = session.codec;
                byte[] data = (byte[])item;
                binaryCodec.getClass();
                TaskRunner.submit(new TaskAction(binaryCodec, 9, data));
            }
        }

        session.busy = false;
        ArrayList pending = session.pending;
        if (!pending.isEmpty() && !session.busy) {
            session.sendNext((PendingMessage)pending.remove(0));
        }

    }

    @Override
    public void onFailure(Call call, IOException error) {
        switch(this.kind) {
            case 11:
                StreamHandler streamHandler = (StreamHandler)this.state;
                streamHandler.handleFailure(error);
                break;
            default:
                ConnectionChannel channel = (ConnectionChannel)this.state;
                channel.emit("error", error);
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        switch(this.kind) {
            case 11:
                StreamHandler streamHandler = (StreamHandler)this.state;
                streamHandler.handleResponse(response);
                break;
            default:
                ConnectionChannel channel = (ConnectionChannel)this.state;
                channel.response = response;
                channel.emit("responseHeaders", response.headers().toMultimap());

                try {
                    if (response.isSuccessful()) {
                        ConnectionChannel.markConnected(channel);
                    } else {
                        String code = Integer.toString(response.code());
                        channel.emit("error", new IOException(code));
                    }
                } finally {
                    response.close();
                }
        }

    }

    public boolean handlePacket(SocketPacket packet) {
        SocketState socket = (SocketState)this.state;
        if (socket.readyState == 1) {
            socket.readyState = 2;
            socket.opened = true;
            socket.emit("open");
        }

        if ("close".equals(packet.type)) {
            socket.readyState = 3;
            socket.emit("close");
            return false;
        } else {
            socket.emit("packet", packet);
            return true;
        }
    }

    public String toJson(Object value) {
        StringWriter writer = new StringWriter();

        try {
            JsonConfig config;
            JsonWriter jsonWriter = new JsonWriter(writer, (config = (JsonConfig)this.state).indent, config.separator, config.lenient, config.serializeNulls);
            jsonWriter.writeValue(value);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException e) {
        }

        return writer.toString();
    }

    public String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(1, (SecretKeySpec)this.state);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, 0);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed", e);
        }
    }

    public void addListener(EventKey key) {
        i1_2 measurement = (i1_2)this.state;
        g1_2 listener;
        synchronized(measurement.d) {
            for(int index = 0; index < measurement.d.size(); ++index) {
                if (key.equals(((Pair)measurement.d.get(index)).first)) {
                    return;
                }
            }

            listener = new g1_2(key);
            measurement.d.add(new Pair(key, listener));
        }

        if (measurement.g != null) {
            try {
                measurement.g.registerOnMeasurementEventListener(listener);
                return;
            } catch (BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | RemoteException | SecurityException | UnsupportedOperationException e) {
            }
        }

        measurement.e(new j1_2(measurement, listener, 2));
    }

    public CallbackAdapter(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    public CallbackAdapter() {
        this.kind = 8;
        SecretKeySpec keySpec;
        // AES key taken from the first 16 bytes of the SHA-256 digest of the secret.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] secret = "YOUR_SECRET_KEY".getBytes(StandardCharsets.UTF_8);
            byte[] hash = digest.digest(secret);
            byte[] keyBytes = new byte[16];
            System.arraycopy(hash, 0, keyBytes, 0, 16);
            keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to generate key", e);
        }

        this.state = keySpec;
    }

    public CallbackAdapter(Context context) {
        this.kind = 9;
        StringBuilder buffer = Defaults.buffer;
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        int memoryClass;
        if ((context.getApplicationInfo().flags & 1048576) != 0) {
            memoryClass = activityManager.getLargeMemoryClass();
        } else {
            memoryClass = activityManager.getMemoryClass();
        }

        // Cache gets a seventh of the app's memory class, in bytes.
        long memoryBytes = (long)memoryClass * 1024L * 1024L;
        this.state = new MemoryCache((int)(memoryBytes / 7L));
    }

    public CallbackAdapter(Function1 function) {
        this.kind = 19;
        this.state = (LoggingFunction)function;
    }

    public CallbackAdapter(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 6;
        if (Build.VERSION.SDK_INT >= 25) {
            this.state = new UriRequest(contentUri, description, linkUri);
        } else {
            TransportRequest request;
            request = new TransportRequest();
            request.uri = contentUri;
            request.description = description;
            request.extraUri = linkUri;
            this.state = request;
        }
    }
}
