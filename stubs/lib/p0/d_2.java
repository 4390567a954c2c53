// Stand-in for androidx.core.view.ContentInfoCompat's pre-API-31 builder under the shrinker's name
// p0.d_2: u = clip, v = source; build() hands on to the real ContentInfoCompat.Builder.
package p0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public final class d_2 implements c_2 {

    public ClipData u;
    public int v;
    private int flags;
    private Uri linkUri;
    private Bundle extras;

    @Override
    public f_2 build() {
        return new f_2(new ContentInfoCompat.Builder(u, v)
                .setFlags(flags).setLinkUri(linkUri).setExtras(extras).build());
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void t(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void v(int flags) {
        this.flags = flags;
    }
}
