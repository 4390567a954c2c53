// Stand-in for a shrinker-merged class under the name collect.view.m1_2, one role per constructor:
// (21, BaseMediaView) = a real BandwidthMeter.EventListener keeping the last sample's byte count;
// (ClipData, source) = androidx ContentInfoCompat builder, holding a real ContentInfoCompat.Builder;
// (View) = androidx SoftwareKeyboardControllerCompat, holding the real one.
package collect.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import app.mediaview.BaseMediaView;

public final class m1_2 implements p0.c_2, BandwidthMeter.EventListener {
    private final int kind;
    private final Object owner;
    private final ContentInfoCompat.Builder contentBuilder;
    public final SoftwareKeyboardControllerCompat keyboard;

    public m1_2(int kind, Object owner) {
        this(kind, owner, null, null);
    }

    public m1_2(ClipData clip, int source) {
        this(-1, null, new ContentInfoCompat.Builder(clip, source), null);
    }

    public m1_2(View view) {
        this(-1, view, null, new SoftwareKeyboardControllerCompat(view));
    }

    private m1_2(int kind, Object owner, ContentInfoCompat.Builder contentBuilder, SoftwareKeyboardControllerCompat keyboard) {
        this.kind = kind;
        this.owner = owner;
        this.contentBuilder = contentBuilder;
        this.keyboard = keyboard;
    }

    /** Kind 21: the media view shows the bytes of the last sample as the network speed. */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (kind == 21) {
            ((BaseMediaView) owner).networkSpeedBytes = bytesTransferred;
        }
    }

    @Override
    public p0.f_2 build() {
        return new p0.f_2(contentBuilder.build());
    }

    @Override
    public void setExtras(Bundle extras) {
        contentBuilder.setExtras(extras);
    }

    @Override
    public void t(Uri linkUri) {
        contentBuilder.setLinkUri(linkUri);
    }

    @Override
    public void v(int flags) {
        contentBuilder.setFlags(flags);
    }
}
