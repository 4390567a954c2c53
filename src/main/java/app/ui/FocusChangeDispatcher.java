/*
 * Routes focus changes from many screens through one listener: the type chosen at construction
 * decides which class target is cast to and how it reacts. Most branches pair a focusable list,
 * grid or spinner with its adapter: gaining focus re-sends the current selection to that view's
 * own item-selected listener, and losing focus sets the adapter's selected position to -1 so no
 * row stays highlighted. Other branches show or hide a device row's label and icon, or the hub's
 * navigation layout. Each branch casts target, so target must be an instance of the class that its
 * type expects, or a ClassCastException is thrown.
 */
package app.ui;

import android.view.View;

import app.browse.LiveFragment;
import app.browse.SimpleCategoryFragment;
import app.dispatch.DeviceViewHolder;
import app.hub.BaseListActivity;
import app.list.ItemListAdapter;
import app.listeners.GridCategoryActivity;

import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import com.garmenix.stb.vhub.custom.LogiNavBar;

/** Focus listener shared by several screens; {@link #type} selects how {@link #target} reacts. */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Any type outside 2–10 falls to the default branch, which treats target as a LogiNavBar.
     */
    public final int type;
    /**
     * The screen object the listener acts on; its class must match type.
     */
    public final Object target;

    /**
     * Both values are fixed for the listener's lifetime, so one instance always handles one screen
     * in one way.
     */
    public FocusChangeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Called with the view whose focus changed; that view is also the one passed on to the
     * item-selected listeners below.
     */
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Kinds 0 and 1 were the focus handling of the material library's text-field end icons
            // (clear text, dropdown); the app builds neither.
            case 2: {
                // The remove label and image appear only while the device row has focus;
                // INVISIBLE, not GONE, keeps the row's layout the same size either way.
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) target;
                if (hasFocus) {
                    deviceViewHolder.removeLabel.setVisibility(View.VISIBLE);
                    deviceViewHolder.imageView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    deviceViewHolder.removeLabel.setVisibility(View.INVISIBLE);
                    deviceViewHolder.imageView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            case 3: {
                SimpleCategoryFragment simpleCategoryFragment = (SimpleCategoryFragment) target;
                if (hasFocus) {
                    // Re-sending the current selection, with the position used as both position
                    // and id, lets the fragment react as if the item had just been selected when
                    // focus returns to the grid.
                    int selectedItemPosition = simpleCategoryFragment.categoryGrid.getSelectedItemPosition();
                    simpleCategoryFragment.categoryGrid.getOnItemSelectedListener().onItemSelected(simpleCategoryFragment.categoryGrid, view, selectedItemPosition, selectedItemPosition);
                    return;
                }
                // The category adapter may be unset, in which case losing focus changes nothing.
                ItemListAdapter itemListAdapter = simpleCategoryFragment.categoryAdapter;
                if (itemListAdapter != null) {
                    itemListAdapter.setSelectedPosition(-1);
                    return;
                }
                return;
            }
            case 4: {
                LiveFragment liveFragment = (LiveFragment) target;
                if (hasFocus) {
                    int selectedItemPosition = liveFragment.epgGrid.getSelectedItemPosition();
                    liveFragment.epgGrid.getOnItemSelectedListener().onItemSelected(liveFragment.epgGrid, view, selectedItemPosition, selectedItemPosition);
                    return;
                } else {
                    // Losing focus sets the selected position to -1, so the adapter highlights no
                    // row.
                    liveFragment.epgAdapter.setSelectedPosition(-1);
                    return;
                }
            }
            case 5: {
                GridCategoryActivity gridCategoryActivity = (GridCategoryActivity) target;
                if (hasFocus) {
                    int selectedItemPosition = gridCategoryActivity.gridView.getSelectedItemPosition();
                    gridCategoryActivity.gridView.getOnItemSelectedListener().onItemSelected(gridCategoryActivity.gridView, view, selectedItemPosition, selectedItemPosition);
                    return;
                } else {
                    gridCategoryActivity.adapter.setSelectedPosition(-1);
                    return;
                }
            }
            case 6: {
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) target;
                if (hasFocus) {
                    int selectedItemPosition = liveStreamsActivity.epgGrid.getSelectedItemPosition();
                    liveStreamsActivity.epgGrid.getOnItemSelectedListener().onItemSelected(liveStreamsActivity.epgGrid, view, selectedItemPosition, selectedItemPosition);
                    return;
                } else {
                    liveStreamsActivity.epgAdapter.setSelectedPosition(-1);
                    return;
                }
            }
            case 7: {
                SearchActivity searchActivity = (SearchActivity) target;
                if (hasFocus) {
                    // Same focus pattern, but driven by the search screen's category spinner
                    // rather than a grid.
                    int selectedItemPosition = searchActivity.categorySpinner.getSelectedItemPosition();
                    searchActivity.categorySpinner.getOnItemSelectedListener().onItemSelected(searchActivity.categorySpinner, view, selectedItemPosition, selectedItemPosition);
                    return;
                }
                // Like the simple category branch, a null adapter means losing focus changes
                // nothing.
                ItemListAdapter itemListAdapter = searchActivity.categoryAdapter;
                if (itemListAdapter != null) {
                    itemListAdapter.setSelectedPosition(-1);
                    return;
                }
                return;
            }
            case 8: {
                BaseListActivity baseListActivity = (BaseListActivity) target;
                if (hasFocus) {
                    int selectedItemPosition = baseListActivity.listView.getSelectedItemPosition();
                    baseListActivity.listView.getOnItemSelectedListener().onItemSelected(baseListActivity.listView, view, selectedItemPosition, selectedItemPosition);
                    return;
                } else {
                    baseListActivity.adapter.setSelectedPosition(-1);
                    return;
                }
            }
            case 9: {
                SettingsActivity settingsActivity = (SettingsActivity) target;
                if (hasFocus) {
                    int selectedItemPosition = settingsActivity.sidebarList.getSelectedItemPosition();
                    settingsActivity.sidebarList.getOnItemSelectedListener().onItemSelected(settingsActivity.sidebarList, view, selectedItemPosition, selectedItemPosition);
                    return;
                } else {
                    settingsActivity.sidebarAdapter.setSelectedPosition(-1);
                    return;
                }
            }
            // The navigation layout is GONE (8) while the view has focus and VISIBLE (0) once
            // focus leaves.
            case 10:
                ((MainHubViewActivity) target).navLayout.setVisibility(hasFocus ? 8 : 0);
                return;
            default:
                // Every other type, including any negative value, lands here and is cast to
                // LogiNavBar, whose static helper applies the focus state to view.
                LogiNavBar.applyFocusState((LogiNavBar) target, view, hasFocus);
                return;
        }
    }
}
