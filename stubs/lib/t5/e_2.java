// Stand-in for kotlin.ResultKt under the shrinker's name t5.e_2: hands on to the real ResultKt.
package t5;

import kotlin.ResultKt;

public final class e_2 {
    private e_2() {
    }

    /** createFailure(exception): the failed Result value to pass to resumeWith. */
    public static Object j(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
