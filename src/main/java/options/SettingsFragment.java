/*
 * Shows the settings menu as a grid of nine fixed GeneralCategoryItem entries, each with a key
 * string, an icon and a label. The adapter is built once and kept in a field, so later K calls
 * reuse the same items while the grid is looked up again. Clicks go to an ItemClickListener with
 * code 6 and this fragment.
 */
package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.list.MixedItemAdapter;

import app.browse.MenuFragment;

import app.ui2.GeneralCategoryItem;

import org.ora.player.R;

import java.util.ArrayList;

public class SettingsFragment extends MenuFragment {

    public GridView settingsGrid;
    public MixedItemAdapter settingsAdapter;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_settings, parent, false);
    }

    @Override
    public final void K(View rootView) {
        settingsGrid = rootView.findViewById(R.id.gridSettings);
        settingsGrid.setOnItemClickListener(new ItemClickListener(6, this));
        // Only the first call builds the list; after that the kept adapter is reused as is.
        if (settingsAdapter == null) {
            // The adapter is created with an empty list and filled through setItems once all
            // entries are added.
            MixedItemAdapter adapter = new MixedItemAdapter(m(), new ArrayList<>(), 1);
            ArrayList list = new ArrayList<>();
            list.add(new GeneralCategoryItem("account_info", R.drawable.ic_settings_info, "Account Info"));
            list.add(new GeneralCategoryItem("general", R.drawable.ic_general, "General"));
            list.add(new GeneralCategoryItem("parent_lock", R.drawable.ic_settings_lock, "Parent Lock"));
            list.add(new GeneralCategoryItem("language", R.drawable.ic_settings_language, "Language"));
            list.add(new GeneralCategoryItem("clear_history", R.drawable.ic_history, "Clear History"));
            list.add(new GeneralCategoryItem("switch_view", R.drawable.ic_settings_device, "Switch View"));
            list.add(new GeneralCategoryItem("sort_and_hide", R.drawable.ic_category, "Sort And Hide"));
            list.add(new GeneralCategoryItem("feedback", R.drawable.ic_settings_feedback, "Feedback"));
            list.add(new GeneralCategoryItem("subscription", R.drawable.ic_settings_subscription, "Subscription"));
            adapter.setItems(list);
            settingsAdapter = adapter;
        }
        // This runs on every call, so a newly found grid is bound to the kept adapter.
        settingsGrid.setAdapter(settingsAdapter);
    }
}
