// Stand-in for com.google.gson.annotations.SerializedName under the shrinker's name q9.b_2: the JSON name of a field; p9.n_2 / p9.o_2 read it through a FieldNamingStrategy.
package q9;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface b_2 {
    String value();
}
