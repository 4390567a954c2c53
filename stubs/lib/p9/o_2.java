// Stand-in for com.google.gson.GsonBuilder under the shrinker's name p9.o_2: a() builds a p9.n_2 from a real GsonBuilder.
package p9;

import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;

public class o_2 {
    /**
     * strictness as the shrinker stored the enum: 0 = unset, else ordinal + 1
     * (1 = LENIENT, as setLenient() leaves it, 2 = LEGACY_STRICT, 3 = STRICT).
     */
    public int k;

    /** create(). */
    public n_2 a() {
        GsonBuilder builder = new GsonBuilder();
        if (k > 0) {
            builder.setStrictness(Strictness.values()[k - 1]);
        }
        return new n_2(builder);
    }
}
