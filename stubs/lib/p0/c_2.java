// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat under the shrinker's name p0.c_2:
// build, setExtras, t = setLinkUri, v = setFlags.
package p0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {

    f_2 build();

    void setExtras(Bundle extras);

    void t(Uri linkUri);

    void v(int flags);
}
