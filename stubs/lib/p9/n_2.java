// Stand-in for com.google.gson.Gson under the shrinker's name p9.n_2: holds a real Gson (Gson is final) that also honours q9.b_2 field names.
package p9;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class n_2 {
    /**
     * Names a field by its q9.b_2 annotation, else by its Java name. Gson asks only for fields
     * without the real @SerializedName, so those keep working.
     */
    public static final FieldNamingStrategy NAMES = field -> {
        q9.b_2 name = field.getAnnotation(q9.b_2.class);
        return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(field);
    };

    /** The real Gson, e.g. for GsonConverterFactory.create. */
    public final Gson gson;

    public n_2() {
        this(new GsonBuilder());
    }

    n_2(GsonBuilder builder) {
        this.gson = builder.setFieldNamingStrategy(NAMES).create();
    }

    /** fromJson(String, TypeToken). */
    public Object b(String json, TypeToken<?> type) {
        return gson.fromJson(json, type);
    }

    /** fromJson(JsonReader, TypeToken). */
    public Object c(w9.a_2 reader, TypeToken<?> type) {
        return gson.fromJson(reader, type);
    }

    @Override
    public String toString() {
        return gson.toString();
    }
}
