// Stand-in for androidx.core.view.ContentInfoCompat under the shrinker's name p0.f_2: holds the
// real ContentInfoCompat.
package p0;

import androidx.core.view.ContentInfoCompat;

public final class f_2 {

    public final ContentInfoCompat real;

    public f_2(ContentInfoCompat real) {
        this.real = real;
    }

    public f_2(e_2 compat) {
        this(compat.p() != null
                ? ContentInfoCompat.toContentInfoCompat(compat.p())
                : new ContentInfoCompat.Builder(compat.a(), compat.getSource()).setFlags(compat.o()).build());
    }
}
