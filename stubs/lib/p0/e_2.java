// Stand-in for androidx.core.view.ContentInfoCompat.Compat under the shrinker's name p0.e_2:
// a = getClip, getSource, o = getFlags, p = the platform ContentInfo (API 31+, else null).
package p0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {

    ClipData a();

    int getSource();

    int o();

    ContentInfo p();
}
