// Stand-in for com.google.gson.stream.JsonReader under the shrinker's name w9.a_2: it is a real JsonReader; I/O errors come out as UncheckedIOException.
package w9;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /** beginArray(). */
    public void a() {
        try {
            beginArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** hasNext(). */
    public boolean L() {
        try {
            return hasNext();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** endArray(). */
    public void H() {
        try {
            endArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
