/*
 * Receives the results of API requests and forwards each one to the screen held in target,
 * choosing the handling by type: 0 for a PlaylistFragment, 1 for a SortAndHideFragment, 2 for a
 * PlayerSubtitlesActivity and 3 for a ServerAddActivity. Each callback switches on type and then
 * casts target, so type and the target's class must agree or the cast throws. A callback with no
 * case for a type does nothing for it: errors for type 2, lists for anything but type 0,
 * categories for anything but type 1 and saves for anything but type 3 are all ignored.
 */
package app.ui3;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseComponent;
import app.hub.MainHubKeyListener;
import app.ui.ClickRouter;

import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.activity.ServerAddActivity;

import java.util.Iterator;
import java.util.List;

import org.ora.player.R;

public final class ApiResultCallback extends BaseComponent {

    // Selects which screen the results belong to
    public final int type;
    /**
     * The screen that receives the results. Its class must match type.
     */
    public final Object target;

    public ApiResultCallback(int i, Object obj) {
        super(0);
        type = i;
        target = obj;
    }

    @Override
    public void onSaved() {
        switch (type) {
            // Only the server-add screen closes after a save.
            case 3:
                ((ServerAddActivity) target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onHideLoading() {
        switch (type) {
            case 0:
                ((PlaylistFragment) target).setProgressVisible(false);
                return;
            case 1:
                ((SortAndHideFragment) target).setProgressVisible(false);
                return;
            case 2:
                ((PlayerSubtitlesActivity) target).setProgressVisible(false);
                return;
            case 3:
                ((ServerAddActivity) target).setProgressVisible(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestError(int i, Throwable th) {
        // Type 2 has no case here, so subtitle-screen errors show nothing. The other screens show
        // the throwable's message as a toast.
        switch (type) {
            case 0:
                PlaylistFragment playlistHubFragment = (PlaylistFragment) this.target;
                String message = th.getMessage();
                playlistHubFragment.showToast(message);
                return;
            case 1:
                SortAndHideFragment sortAndHideFragment = (SortAndHideFragment) this.target;
                final String message1 = th.getMessage();
                sortAndHideFragment.showToast(message1);
                return;
            case 3:
                ServerAddActivity serverAddActivity = (ServerAddActivity) this.target;
                String message3 = th.getMessage();
                serverAddActivity.showToast(message3);
                return;
            default:
                return;
        }
    }

    @Override
    public void onListLoaded(List list) {
        switch (type) {
            case 0:
                PlaylistFragment systemHubFragment = (PlaylistFragment) this.target;
                // On the first load that returns no servers, this opens the vhub ServerAddActivity
                // so a server can be added. It then clears showAddHint, so later empty loads on
                // this fragment instance do not open it again.
                if (systemHubFragment.showAddHint && list.isEmpty()) {
                    systemHubFragment.startActivity(new Intent(App.instance, com.garmenix.stb.vhub.activity.ServerAddActivity.class));
                    systemHubFragment.showAddHint = false;
                }
                // A blank Server goes first in the list before the list is handed to the adapter,
                // matching the single blank entry PlaylistFragment.K starts with. The incoming
                // list must therefore accept insertion.
                list.add(0, new Server());
                systemHubFragment.serverAdapter.setItems(list);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCategoriesLoaded(final List list) {
        switch (type) {
            case 1:
                SortAndHideFragment categorySortFragment = (SortAndHideFragment) this.target;
                // Each category becomes one row, appended in list order. The SortedCategory is
                // stored as the row's tag so that SortAndHideFragment.saveOrder can rebuild the
                // order from the rows.
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    SortedCategory sortedCategory = (SortedCategory) it.next();
                    View inflate = LayoutInflater.from(categorySortFragment.requireContext()).inflate(R.layout.item_category_sort_hide, categorySortFragment.categoryContainer, false);
                    inflate.setTag(sortedCategory);
                    TextView textView = (TextView) inflate.findViewById(R.id.txtName);
                    textView.setText(sortedCategory.getName());
                    // A hidden category gets a selected label and the ic_visibile icon, the same
                    // rule CategoryVisibilityClickListener applies when the flag is toggled.
                    textView.setSelected(sortedCategory.isHidden());
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The bottom margin
                    // of _10sdp spaces the rows apart.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.setMargins(0, 0, 0, categorySortFragment.requireActivity().getResources().getDimensionPixelOffset(R.dimen._10sdp));
                    inflate.setLayoutParams(layoutParams);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.btnVisibility);
                    imageView.setOnClickListener(new CategoryVisibilityClickListener(categorySortFragment, sortedCategory, textView, imageView));
                    imageView.setImageResource(sortedCategory.isHidden() ? R.drawable.ic_visibile : R.drawable.ic_invisibile);
                    View findViewById = inflate.findViewById(R.id.btnMove);
                    // The move button routes clicks with code 20 and the row's label, and routes
                    // key events through MainHubKeyListener with code 2 and the fragment.
                    findViewById.setOnClickListener(new ClickRouter(20, textView));
                    findViewById.setOnKeyListener(new MainHubKeyListener(2, categorySortFragment));
                    categorySortFragment.categoryContainer.addView(inflate);
                }
                return;
            default:
                return;
        }
    }
}
