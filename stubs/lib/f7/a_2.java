// Stand-in for the Play Core exceptions under the shrinker's name f7.a_2: ctor(int) = app-update
// InstallException(errorCode), ctor(Status) = review ReviewException; both are the real ApiException.
package f7;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

public final class a_2 extends ApiException {
    public a_2(Status status) {
        super(status);
    }

    public a_2(int errorCode) {
        super(new Status(errorCode, String.format(Locale.ROOT, "Install Error(%d)", errorCode)));
    }
}
