// Stand-in for the merged androidx.activity.result.contract.ActivityResultContracts under the
// shrinker's name f.a_2: kind 1 (the only one the app uses) is StartActivityForResult, handed on
// to the real contract; its result is given as an e.a_2.
package f;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class a_2 extends ActivityResultContract<Intent, e.a_2> {

    public final int kind;
    private final ActivityResultContracts.StartActivityForResult real =
            new ActivityResultContracts.StartActivityForResult();

    public a_2(int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("Unsupported contract kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return real.createIntent(context, input);
    }

    @Override
    public e.a_2 parseResult(int resultCode, Intent intent) {
        ActivityResult result = real.parseResult(resultCode, intent);
        return new e.a_2(result.getResultCode(), result.getData());
    }
}
