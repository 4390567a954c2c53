// Stand-in for androidx.core.os.LocaleListCompat under the shrinker's name l0.i: a = forLanguageTags;
// holds the real LocaleListCompat.
package l0;

import androidx.core.os.LocaleListCompat;

public final class i {

    public final LocaleListCompat real;

    public i(LocaleListCompat real) {
        this.real = real;
    }

    public static i a(String languageTags) {
        return new i(LocaleListCompat.forLanguageTags(languageTags));
    }
}
