/*
 * Toggles one category's hidden flag when its visibility button is clicked, updates the row's
 * label and icon to match, then asks SortAndHideFragment to save the new state.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.lib.api.model.SortedCategory;

import org.ora.player.R;

public final class CategoryVisibilityClickListener implements View.OnClickListener {

    public final SortedCategory category;
    public final SortAndHideFragment fragment;
    public final ImageView icon;
    public final TextView label;

    public CategoryVisibilityClickListener(SortAndHideFragment sortandhidefragment, SortedCategory sortedcategory, TextView textview, ImageView imageview) {
        fragment = sortandhidefragment;
        category = sortedcategory;
        label = textview;
        icon = imageview;
    }

    @Override
    public final void onClick(View view) {

        SortAndHideFragment _this = fragment;
        SortedCategory mCategory = category;
        // The flag is flipped on the same SortedCategory that is stored as the row's tag, so
        // saveOrder reads the new value.
        mCategory.setHidden(!mCategory.isHidden());
        TextView mLabel = label;
        boolean isHidden = mCategory.isHidden();
        mLabel.setSelected(isHidden);
        ImageView imgView = icon;
        int drawId = mCategory.isHidden() ? R.drawable.ic_visibile : R.drawable.ic_invisibile;
        imgView.setImageResource(drawId);
        _this.saveOrder();
    }
}
