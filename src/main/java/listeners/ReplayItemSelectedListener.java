/*
 * Keeps the catch-up screen's adapter highlight in step with the list: both callbacks hand a
 * position to select, which forwards it to the adapter that kind names. The adapters are read from
 * the activity at each event, so an adapter set later is still used.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.garmenix.stb.activity.ReplayActivity;

/**
 * The highlight of the catch-up screen's lists follows the selected row, by kind: 0 categories,
 * 1 channels, 2 EPG; nothing selected clears it (-1).
 */
public final class ReplayItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ReplayActivity activity;
    public final int kind;

    public ReplayItemSelectedListener(ReplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        select(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        select(-1);
    }

    private void select(int position) {
        switch (kind) {
            case 0:
                // The category adapter may still be null when a selection arrives; the event is
                // then ignored.
                if (activity.categoryAdapter != null) {
                    activity.categoryAdapter.setSelectedPosition(position);
                }
                return;
            case 1:
                activity.streamAdapter.setSelectedPosition(position);
                return;
            // Any kind other than 0 or 1 goes to the EPG adapter.
            default:
                activity.epgAdapter.setSelectedPosition(position);
                return;
        }
    }
}
