/*
 * Lets the user reorder and hide the current account's live, VOD and series categories, saving
 * each change to the API. A tab click calls loadCategories, which clears the rows, records the
 * type and runs a FetchTask. ApiResultCallback, as type 1, turns that result into one row per
 * category, each tagged with its SortedCategory. Moving a row or toggling its visibility calls
 * saveOrder, which rebuilds the list from the rows in their current order and sends it under the
 * same type.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.base.BaseFragment;
import app.history.ui.ViewActionRunnable;
import app.mediaview.DispatchRunnable;
import app.xtream.store.Account;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ListRequestTask;
import com.garmenix.lib.api.FetchTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

public class SortAndHideFragment extends BaseFragment {
    public LinearLayout categoryContainer;
    public View firstTab;
    /**
     * The type of the list shown. saveOrder does nothing while it is null or blank.
     */
    public String currentType;

    public SortAndHideFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sort_and_hide, container, false);
    }

    @Override
    public final void K(View view) {
        categoryContainer = view.findViewById(R.id.categoryContainer);
        firstTab = view.findViewById(R.id.btnLiveCat);
        firstTab.setOnClickListener(new HistoryTypeClickListener(this, 0));
        View btnVodCat = view.findViewById(R.id.btnVodCat);
        btnVodCat.setOnClickListener(new HistoryTypeClickListener(this,1));
        View btnSeriesCat = view.findViewById(R.id.btnSeriesCat);
        btnSeriesCat.setOnClickListener(new HistoryTypeClickListener(this, 2));
        firstTab.requestFocus();
        // A DispatchRunnable with code 13 and this fragment is posted to the tab, so it runs later
        // on the UI thread, after K returns.
        firstTab.post(new DispatchRunnable(13,this));
    }

    public final void loadCategories(String type) {
        Account currentAccount = App.instance.getCurrentAccount();
        if (currentAccount == null) {
            showToast("Please select a playlist first");
            return;
        }
        // Old rows are removed first, since the callback only appends rows.
        categoryContainer.removeAllViews();

        setProgressVisible(true);

        // currentType is set before the request, so saveOrder sends changes under the type now
        // shown.
        currentType = type;

        App app = App.instance;
        ApiClient client = app.getApiClient();
        Account account = app.getCurrentAccount();
        String loadingMessage = account.name;
        String string = currentType;
        ApiResultCallback callback = new ApiResultCallback(1, this);
        FetchTask c = new FetchTask(client, loadingMessage, string, callback, false);
        client.execute(c);
    }

    /**
     * v must be a direct child of a row in categoryContainer, since its parent is taken as the row
     * to move.
     */
    public final void moveCategory(View v, int offset) {
        if (categoryContainer != null) {
            View parentView = (View) v.getParent();
            int index = categoryContainer.indexOfChild(parentView);
            int newIndex = index + offset;

            boolean canMove = false;
            // With 5 rows, the row at index 4 with offset 1 gives 5, past the last index of 4, so
            // nothing moves. Index 0 with offset -1 gives -1 and is also rejected.
            if (offset >= 0) {
                if (newIndex <= categoryContainer.getChildCount() - 1) {
                    canMove = true;
                }
            } else {
                if (newIndex >= 0) {
                    canMove = true;
                }
            }
            if (canMove) {
                // After removal the container holds one child fewer, but newIndex is still valid.
                // With 4 rows, moving index 2 by 1 re-adds the row at 3, which is the end of the
                // list.
                categoryContainer.removeView(parentView);
                categoryContainer.addView(parentView, newIndex);
                categoryContainer.post(new ViewActionRunnable(v, 3));
                saveOrder();
            }
        }
    }

    public final void saveOrder() {
        String string = currentType;
        if (string != null && !string.trim().isEmpty()) {
            if (categoryContainer != null) {
                App app = App.instance;
                Account account = app.getCurrentAccount();
                if (account == null) {
                    showToast("invalid server");
                } else {
                    ArrayList<SortedCategory> sortedCategories = new ArrayList<>();
                    // Each row's position i becomes its saved sort index, so the order on screen
                    // is the order saved. Rows without a SortedCategory tag throw and are skipped
                    // by the catch.
                    for (int i = 0; i < categoryContainer.getChildCount(); i++) {
                        try {
                            SortedCategory sortedCategory = (SortedCategory) categoryContainer.getChildAt(i).getTag();
                            sortedCategories.add(new SortedCategory(sortedCategory.getCategoryId(), sortedCategory.getName(), i, sortedCategory.isHidden()));
                        } catch (Exception e) {
                        }
                    }
                    ApiClient client = App.instance.getApiClient();
                    String loadingMessage = account.name;
                    String string2 = currentType;
                    ListRequestTask task = new ListRequestTask(client, loadingMessage, string2, sortedCategories, 1);
                    client.execute(task);
                }
            }
        }
    }
}
