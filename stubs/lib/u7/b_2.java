// Stand-in for an R8-merged lambda class under the shrinker's name u7.b_2. Kind 3, the only one MAIN builds, is the
// datatransport TransportScheduleCallback of the sessions event in TaggedAdapter: it ignores the outcome.
package u7;

import com.google.android.datatransport.TransportScheduleCallback;

public final class b_2 implements TransportScheduleCallback {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
    }
}
