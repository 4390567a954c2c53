// Stand-in for a merged static helper class under the shrinker's name
// android.support.v4.media.session.b_2: N = media3's upper-casing of a country code,
// F = emoji2's reading of the font metadata list from a mapped font file.
package android.support.v4.media.session;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.MetadataList;

import com.google.common.base.Ascii;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.MappedByteBuffer;

public final class b_2 {

    private b_2() {
    }

    public static String N(String text) {
        return text == null ? null : Ascii.toUpperCase(text);
    }

    public static MetadataList F(MappedByteBuffer buffer) {
        try {
            return MetadataRepo.create(Typeface.DEFAULT, buffer).getMetadataList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
