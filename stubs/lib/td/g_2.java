// Stand-in for the Kotlin lambda / function-reference base (kotlin.jvm.internal.Lambda) under the shrinker's name td.g_2: a Function0 (sd.a_2) running an action.
package td;

import kotlin.Unit;

public class g_2 implements sd.a_2 {
    private final Runnable action;

    public g_2(Runnable action) {
        this.action = action;
    }

    /** For subclasses that override invoke(). */
    protected g_2() {
        this(null);
    }

    @Override
    public Object invoke() {
        if (action != null) {
            action.run();
        }
        return Unit.INSTANCE;
    }
}
