// App code parked under the shrinker's name j4.f1_2: b = retry of a live-category download, which
// goes on with the categories still pending (as the VOD and series retries do).
package j4;

import java.util.List;

import loader.CategoryLoader;

public final class f1_2 {

    private f1_2() {
    }

    public static void b(CategoryLoader syncer, List pending) {
        CategoryLoader.loadLiveBatch(syncer, pending);
    }
}
