// Stand-in for androidx.activity.result.ActivityResultLauncher under the shrinker's name e.h_2:
// a(input) = launch; hands on to the real launcher that registerForActivityResult returned.
package e;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public class h_2<I> extends ActivityResultLauncher<I> {

    public final ActivityResultLauncher<I> real;

    public h_2(ActivityResultLauncher<I> real) {
        this.real = real;
    }

    public void a(I input) {
        real.launch(input);
    }

    @Override
    public void launch(I input, ActivityOptionsCompat options) {
        real.launch(input, options);
    }

    @Override
    public void unregister() {
        real.unregister();
    }

    @Override
    public ActivityResultContract<I, ?> getContract() {
        return real.getContract();
    }
}
