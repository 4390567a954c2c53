/*
 * Static wrappers that each forward to a single platform or AndroidX call, so callers reach these
 * newer APIs through one class and pass through their arguments.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.media.session.MediaSession;
import android.net.DnsResolver;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

import org.ora.player.R;

/** Thin wrappers around newer platform APIs. */
public abstract class ApiHelper {

    /**
     * Fixed point of 1280×720 at 60 frames per second; createPerformancePoint builds the same kind
     * of point from any width, height and frame rate.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create720pPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    /**
     * Sends a raw DNS query for domain on the default network (null Network) with no cancellation
     * signal; the class, type and flag values are fixed, and the answer bytes reach callback on
     * executor.
     */
    public static void rawDnsQuery(DnsResolver dnsResolver, String domain, Executor executor, DnsResolver.Callback<byte[]> callback) {
        dnsResolver.rawQuery(null, domain, 1, 65, 0, executor, null, callback);
    }

    public static void noop() {
    }

    /**
     * Turns off the enforced contrast scrim behind the status bar; enableNavigationBarContrast
     * does the opposite for the navigation bar.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Records which attributes supplied the styleable values, for view inspection, with
     * coordinatorLayoutStyle as the default style attribute and no default style resource.
     */
    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    /**
     * Same as saveCoordinatorAttributes, but the caller supplies the default style attribute.
     */
    public static void saveRecyclerAttributes(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
    }

    /**
     * Turns on TLS session tickets for this socket.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle bundle) {
        return new MediaSession(context, tag, bundle);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
