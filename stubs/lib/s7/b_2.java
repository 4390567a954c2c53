// Stand-in for com.google.gson.internal.reflect.ReflectionHelper.RecordHelper under the shrinker's name s7.b_2: the app only reads it into an unused local.
package s7;

public final class b_2 {
}
