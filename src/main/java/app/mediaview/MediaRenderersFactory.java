package app.mediaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.text.TextRenderer;

import java.util.ArrayList;

import collect.view.t_2;

import p1.d0_2;

public final class MediaRenderersFactory extends x1.i {
    public final d0_2 allocator = new d0_2(9);

    public MediaRenderersFactory(Context context) {
        super(context);
    }

    @Override
    public void a(Context context, x1.p_2 player, Looper looper, int extensionRendererMode,
                               ArrayList list) {
        super.a(context, player, looper, extensionRendererMode, list);
        ((TextRenderer) t_2.l(list)).experimentalSetLegacyDecodingEnabled(true);
    }

    @Override
    public void b(Context context, int extensionRendererMode, g2.r_2 drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, x1.p_2 player, ArrayList list) {
        super.b(context, extensionRendererMode, allocator, playClearSamplesWithoutKeys, eventHandler, player, list);
    }
}
