// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext under the shrinker's name u8.e_2
// (nothing is sent): b = the JSON writer; h(object) writes an empty object, j() flushes.
package u8;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class e_2 {
    public final JsonWriter b;

    public e_2(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
            Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
    }

    public e_2 h(Object value) throws IOException {
        b.beginObject();
        b.endObject();
        return this;
    }

    public void j() throws IOException {
        b.flush();
    }
}
