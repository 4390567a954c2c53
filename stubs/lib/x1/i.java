// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory under the shrinker's name x1.i: subclasses the
// real factory; its text and video renderer builders are handed on to the shrunk names a() and b(), which
// subclasses override.
package x1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.ArrayList;

public class i extends DefaultRenderersFactory {
    private long allowedVideoJoiningTimeMs;

    public i(Context context) {
        super(context);
    }

    @Override
    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode,
            ArrayList<Renderer> out) {
        a(context, new p_2(output), outputLooper, extensionRendererMode, out);
    }

    /** buildTextRenderers. */
    public void a(Context context, p_2 output, Looper outputLooper, int extensionRendererMode, ArrayList out) {
        super.buildTextRenderers(context, (TextOutput) output.listener, outputLooper, extensionRendererMode, out);
    }

    @Override
    protected void buildVideoRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector,
            boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener,
            long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        // b() has no joining-time parameter and reads this field instead, so calling b() directly
        // before any buildVideoRenderers call passes 0 ms; in the real DefaultRenderersFactory,
        // the caller passes allowedVideoJoiningTimeMs to each call.
        this.allowedVideoJoiningTimeMs = allowedVideoJoiningTimeMs;
        g2.r_2 selector = mediaCodecSelector instanceof g2.r_2
                ? (g2.r_2) mediaCodecSelector : mediaCodecSelector::getDecoderInfos;
        b(context, extensionRendererMode, selector, enableDecoderFallback, eventHandler, new p_2(eventListener), out);
    }

    /** buildVideoRenderers (the joining time is the one the player passed). */
    public void b(Context context, int extensionRendererMode, g2.r_2 mediaCodecSelector, boolean enableDecoderFallback,
            Handler eventHandler, p_2 eventListener, ArrayList out) {
        super.buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, eventHandler,
                (VideoRendererEventListener) eventListener.listener, allowedVideoJoiningTimeMs, out);
    }
}
