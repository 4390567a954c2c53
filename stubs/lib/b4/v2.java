// Stand-in for the shrinker's API-31 outline class b4.v2: the android.view.ContentInfo.Builder calls.
package b4;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class v2 {
    private v2() {}

    /** new ContentInfo.Builder(clip, source). */
    public static ContentInfo.Builder k(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /** setFlags. */
    public static void w(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    /** setLinkUri. */
    public static void x(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    /** setExtras. */
    public static void y(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
