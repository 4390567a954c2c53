// Stand-in for com.google.firebase.FirebaseApp (not served here) under the shrinker's name s7.g_2: c() = getInstance(), b(Class) = get(Class), one instance per component type.
package s7;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private g_2() {
    }

    /** getInstance() */
    public static g_2 c() {
        return INSTANCE;
    }

    /** get(type): the component of that type, made with its no-argument constructor on first use. */
    public synchronized Object b(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return component;
    }
}
