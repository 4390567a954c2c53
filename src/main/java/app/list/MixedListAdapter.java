/*
 * Draws list rows in one of eight ways, picked by the type fixed at construction; each constructor
 * overload sets type and the layout resource together. Rows come from ItemListAdapter's items list
 * and are cast in getView to the model the mode expects: categories in modes 0, 2, 3 and 5, live
 * streams in 1 and 4, any stream in 6, and general menu items otherwise. selectedId marks the
 * chosen row by position in the category and menu modes and by stream id in modes 1 and 4, while
 * selectedPosition from the base class switches text and icon colors between black and white.
 * updateCounts refreshes the category counts that modes 2 and 3 show, then redraws.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

import app.ui2.ChannelHolder;
import app.ui2.GeneralCategoryItem;
import app.ui2.GridHolder;
import app.ui2.ImageTextHolder;
import app.ui2.MovieHolder;
import app.ui2.SimpleHolder;
import ub.a0_2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.ora.player.R;

public final class MixedListAdapter extends ItemListAdapter {
    /**
     * Layout inflated by most modes; mode 6 uses this field as a pixel width.
     */
    public final int layoutRes;
    public final int type;
    /**
     * Position of the activated row in modes 0, 2, 3, 5 and the default mode, stream id of the
     * marked stream in modes 1 and 4, and pixel height in mode 6. Constructors that set it use -1;
     * the others leave the field default 0.
     */
    public int selectedId;

    // The last argument only tells the overloads apart.
    public MixedListAdapter(Context context, ArrayList data, int type, byte variant) {
        super(context,data );
        this.type = type;
        this.selectedId = -1;
        // The byte overload inflates item_category and the char overload item_category_2; type
        // alone still picks the getView branch.
        layoutRes = R.layout.item_category;
    }

    // The last argument only tells the overloads apart.
    public MixedListAdapter(Context context, ArrayList data, int type, char variant) {
        super(context,data );
        this.type = type;
        this.selectedId = -1;
        layoutRes = R.layout.item_category_2;
    }

    /**
     * Live-stream mode 1 with the item_live_stream layout; selectedId keeps the field default 0
     * until a caller sets it.
     */
    public MixedListAdapter(Context context, ArrayList data){
        super(context, data);
        this.type = 1;
        layoutRes = R.layout.item_live_stream;

    }

    /**
     * Mode 4 with a caller-given layout; selectedId is likewise left at 0.
     */
    public MixedListAdapter(Context context, ArrayList items, int layoutRes) {
        super(context, items);
        this.layoutRes = layoutRes;
        this.type = 4;
    }

    /**
     * Settings screens get mode 7, which reaches the default branch of getView and its
     * GeneralCategoryItem rows.
     */
    public MixedListAdapter(SettingsActivity context, ArrayList items, int layoutRes) {
        super(context, items);
        this.layoutRes = layoutRes;
        this.type = 7;
        this.selectedId = -1;
    }

    /**
     * Search results use mode 6. Here layoutRes and selectedId hold pixel sizes read from
     * dimension resources, the item width and height, not a layout or a selection.
     */
    public MixedListAdapter(SearchActivity context, ArrayList items) {
        super(context, items);
        this.layoutRes = context.getResources().getDimensionPixelSize(R.dimen._65sdp);
        this.type = 6;
        this.selectedId = context.getResources().getDimensionPixelSize(R.dimen._100sdp);
        new ArrayList();

    }

    /**
     * Sets each item's count from countsMap, looked up by its category id with 0 for ids not
     * present. A null or empty map zeroes every count. Both branches cast every item to
     * SortedCategory whatever the mode, and map values must be Integer. A map holding one
     * category's id with the value 5 gives that category 5 and all others 0.
     */
    public void updateCounts(Map countsMap) {
        switch (type) {
            case 2:
            {
                if (countsMap != null && !countsMap.isEmpty()) {
                    for (Object obj : items) {
                        SortedCategory cat = (SortedCategory) obj;
                        cat.setCount((Integer) countsMap.getOrDefault(cat.getCategoryId(), 0));
                    }
                } else {
                    for (Object obj : items) {
                        ((SortedCategory) obj).setCount(0);
                    }
                }
                break;
            }

            default:
            {
                if (countsMap != null && !countsMap.isEmpty()) {
                    for (Object obj : items) {
                        SortedCategory cat = (SortedCategory) obj;
                        cat.setCount((Integer) countsMap.getOrDefault(cat.getCategoryId(), 0));
                    }
                } else {
                    for (Object obj : items) {
                        ((SortedCategory) obj).setCount(0);
                    }
                }
                break;
            }
        }

        // One redraw after all counts are set, so visible rows pick up the new values.
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        switch (type){
            case 0:{
                return position;
            }
            case 1:{
                return position;
            }
            case 2:{
                return position;
            }
            case 3:{
                return position;
            }
            case 4:{
                return position;
            }
            case 5:{
                return position;
            }
            case 6:{
                return position;
            }
            default:{
                return position;
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each branch casts items to its mode's model type, so a list whose items do not match the
        // mode throws ClassCastException here.
        switch (type){
            case 0:{
                CategoryViewHolder holder;
                BaseCategory item = (BaseCategory) items.get(position);
                // With no view to recycle, inflate layoutRes and cache child views in a holder
                // tag. The else branch casts that tag back to this mode's holder type, which holds
                // because one adapter uses one mode for all its rows.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);
                    holder = new CategoryViewHolder();
                    holder.view = convertView;
                    holder.nameText = convertView.findViewById(R.id.txtName);
                    holder.countText = convertView.findViewById(R.id.txtCount);
                    convertView.setTag(holder);
                } else {
                    holder = (CategoryViewHolder) convertView.getTag();
                }

                TextView categoryName = holder.nameText;
                TextView categoryCount = holder.countText;

                categoryName.setText(item.getCategoryName());
                // The row is activated only when selectedId equals its position: selectedId 3
                // marks the fourth row, and -1 marks none.
                holder.view.setActivated(selectedId == position);

                // Counts of zero or less hide the count view with GONE so the name can take the
                // freed space.
                if (item.getStream_count() > 0) {
                    categoryCount.setText(String.valueOf(item.getStream_count()));
                    categoryCount.setVisibility(View.VISIBLE);
                } else {
                    categoryCount.setVisibility(View.GONE);
                }
                break;
            }
            case 1:{
                PosterTextHolder holder;
                SimpleLiveStream item = (SimpleLiveStream) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);
                    holder = new PosterTextHolder();

                    // The layout may lack this number view, hence the null check before it is
                    // filled.
                    holder.title = convertView.findViewById(R.id.txtNumber);
                    holder.poster = convertView.findViewById(R.id.imgNowPlaying);
                    holder.badge = convertView.findViewById(R.id.imgIcon);
                    holder.subtitle = convertView.findViewById(R.id.txtName);
                    convertView.findViewById(R.id.imgCatchup);
                    convertView.findViewById(R.id.imgEpg);
                    holder.icon = convertView.findViewById(R.id.imgFavorite);
                    convertView.setTag(holder);
                } else {
                    holder = (PosterTextHolder) convertView.getTag();
                }



                // Blank or missing logos show the default icon without calling the image loader.
                if (item.getPoster() == null || item.getPoster().trim().isEmpty()) {
                    holder.badge.setImageResource(R.drawable.default_icon);
                } else {
                    a0_2 imageRequest = App.instance.getImageLoader()
                            .load(item.getPoster());
                    imageRequest.d(R.drawable.default_icon);
                    imageRequest.b(R.drawable.default_icon);
                    imageRequest.c = true;
                    imageRequest.c(holder.badge);
                }


                TextView title = holder.title;
                ImageView icon = holder.icon;
                if(title != null)
                    title.setText(String.format(new Locale("en"), "%02d", position + 1));
                holder.subtitle.setText(item.getName());
                // The marker shows only on the row whose stream id equals selectedId.
                holder.poster.setVisibility(item.getStreamId() == selectedId ? View.VISIBLE : View.GONE);
                // The badge shows when the sync helper reports a cached "LIVE" entry for this
                // stream id; INVISIBLE keeps its space otherwise.
                if(App.instance.getStreamSyncHelper().hasCachedStream(item.getStreamId(), "LIVE")){
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.INVISIBLE);
                }
                break;
            }

            case 2:{
                TextItemHolder holder;
                SortedCategory item = (SortedCategory) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);
                    holder = new TextItemHolder();
                    // The whole row is kept as activeLabel so its activated state can mark the
                    // selected position.
                    holder.activeLabel = convertView;
                    holder.primaryText = convertView.findViewById(R.id.txtName);
                    holder.secondaryText = convertView.findViewById(R.id.txtCount);
                    convertView.setTag(holder);
                } else {
                    holder = (TextItemHolder) convertView.getTag();
                }
                TextView categoryName = holder.primaryText;
                TextView categoryCount = holder.secondaryText;

                categoryName.setText(item.getName());
                holder.activeLabel.setActivated(selectedId == position);

                // Same count rule as mode 0, applied to the SortedCategory counts that
                // updateCounts sets.
                if (item.getCount() > 0) {
                    categoryCount.setText(String.valueOf(item.getCount()));
                    categoryCount.setVisibility(View.VISIBLE);
                } else {
                    categoryCount.setVisibility(View.GONE);
                }
                break;
            }

            case 3:{
                ImageTextHolder holder;
                SortedCategory item = (SortedCategory) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);


                    holder = new ImageTextHolder();

                    holder.poster = convertView.findViewById(R.id.imgIcon);

                    holder.title = convertView.findViewById(R.id.txtName);
                    holder.subtitle = convertView.findViewById(R.id.txtCount);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageTextHolder) convertView.getTag();

                }

                TextView title = holder.title;
                TextView subtitle = holder.subtitle;
                ImageView category = holder.poster;
                title.setText(item.getName());

                convertView.setActivated(selectedId == position);
                convertView.setActivated(selectedId == position);

                // The category ids "fav" and "recent" get their own icons; any other or null id
                // hides the icon.
                if (item.getCategoryId() != null && item.getCategoryId().equals("fav")) {
                    category.setVisibility(View.VISIBLE);

                    category.setImageResource(R.drawable.ic_favorite_outline);
                } else
                if (item.getCategoryId() != null && item.getCategoryId().equals("recent")) {
                    category.setVisibility(View.VISIBLE);
                    category.setImageResource(R.drawable.ic_history);
                } else {
                    category.setVisibility(View.GONE);
                }
                // Separate from selectedId: selectedPosition decides black or white text and icon
                // tint, while selectedId only sets the activated state.
                if(selectedPosition == position){
                    title.setTextColor(Color.BLACK);
                    subtitle.setTextColor(Color.BLACK);
                    category.setColorFilter(Color.BLACK);
                }else{
                    title.setTextColor(Color.WHITE);
                    subtitle.setTextColor(Color.WHITE);
                    category.setColorFilter(Color.WHITE);
                }
                if (item.getCount() > 0) {
                    // Counts appear in parentheses, so 12 shows "(12)"; zero or less hides them.
                    subtitle.setText("(" + item.getCount() + ")");
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
                break;
            }

            // Live streams as in mode 1, but with no row number and with text and icon tinting.
            case 4:{
                MovieHolder holder;
                SimpleLiveStream item = (SimpleLiveStream) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);


                    holder = new MovieHolder();
                    holder.poster = convertView.findViewById(R.id.imgNowPlaying);

                    holder.backdrop = convertView.findViewById(R.id.imgIcon);
                    holder.title = convertView.findViewById(R.id.txtName);
                    convertView.findViewById(R.id.imgCatchup);
                    convertView.findViewById(R.id.imgEpg);
                    holder.badge = convertView.findViewById(R.id.imgFavorite);
                    convertView.setTag(holder);
                } else {
                    holder = (MovieHolder) convertView.getTag();
                }
                if (item.getPoster() == null || item.getPoster().trim().isEmpty()) {
                    holder.backdrop.setImageResource(R.drawable.default_icon);
                } else {
                    a0_2 imageRequest = App.instance.getImageLoader()
                            .load(item.getPoster());
                    imageRequest.c = true;
                    imageRequest.d(R.drawable.default_icon);
                    imageRequest.b(R.drawable.default_icon);
                    imageRequest.c(holder.backdrop);
                }

                TextView title = holder.title;
                ImageView category = holder.poster;
                ImageView icon = holder.badge;
                title.setText(item.getName());

                // Marker for the stream whose id equals selectedId, as in mode 1.
                category.setVisibility(item.getStreamId() == selectedId ? View.VISIBLE : View.GONE);
                if(selectedPosition == position){
                    title.setTextColor(Color.BLACK);
                    category.setColorFilter(Color.BLACK);
                    icon.setColorFilter(Color.BLACK);
                }else{
                    title.setTextColor(Color.WHITE);
                    category.setColorFilter(Color.WHITE);
                    icon.setColorFilter(Color.WHITE);
                }
                // Badge shown when the sync helper has a cached "LIVE" entry for this stream.
                if(App.instance.getStreamSyncHelper().hasCachedStream(item.getStreamId(), "LIVE")){
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.INVISIBLE);
                }
                break;
            }

            // Same as mode 3 but over BaseCategory items and their stream counts.
            case 5:{
                ChannelHolder holder;
                BaseCategory item = (BaseCategory) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);


                    holder = new ChannelHolder();

                    holder.icon = convertView.findViewById(R.id.imgIcon);

                    holder.name = convertView.findViewById(R.id.txtName);
                    holder.info = convertView.findViewById(R.id.txtCount);
                    convertView.setTag(holder);
                } else {
                    holder = (ChannelHolder) convertView.getTag();
                }

                TextView title = holder.name;
                TextView subtitle = holder.info;
                ImageView category = holder.icon;
                title.setText(item.getCategoryName());

                convertView.setActivated(selectedId == position);
                convertView.setActivated(selectedId == position);

                if (item.getCategoryId() != null && item.getCategoryId().equals("fav")) {
                    category.setVisibility(View.VISIBLE);

                    category.setImageResource(R.drawable.ic_favorite_outline);
                } else
                if (item.getCategoryId() != null && item.getCategoryId().equals("recent")) {
                    category.setVisibility(View.VISIBLE);
                    category.setImageResource(R.drawable.ic_history);
                } else {
                    category.setVisibility(View.GONE);
                }
                if(selectedPosition == position){
                    title.setTextColor(Color.BLACK);
                    subtitle.setTextColor(Color.BLACK);
                    category.setColorFilter(Color.BLACK);
                }else{
                    title.setTextColor(Color.WHITE);
                    subtitle.setTextColor(Color.WHITE);
                    category.setColorFilter(Color.WHITE);
                }
                if (item.getStream_count() > 0) {
                    subtitle.setText("(" + item.getStream_count() + ")");
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
                break;
            }
            case 6:{
                GridHolder holder;
                IBaseStream item = (IBaseStream) items.get(position);
                if (convertView == null) {
                    // Inflates a fixed layout, since in this mode layoutRes holds a width.
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_general_recent, parent, false);
                    holder = new GridHolder();
                    holder.root = convertView.findViewById(R.id.layoutPoster);
                    holder.icon = convertView.findViewById(R.id.imgPoster);
                    holder.label = convertView.findViewById(R.id.txtName);
                    convertView.setTag(holder);

                } else {
                    holder = (GridHolder) convertView.getTag();
                }
                // In this mode layoutRes holds the item width and selectedId the item height.
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                // Live streams only get a height from the _70sdp dimension and keep their current
                // width; other streams get layoutRes as width and selectedId as height. The row's
                // LayoutParams object, which inflate set from the parent, is changed in place.
                if(item instanceof SimpleLiveStream){
                    params.height = getContext().getResources().getDimensionPixelSize(R.dimen._70sdp);
                }else{
                    params.width = layoutRes;
                    params.height = selectedId;
                }
                if (item.getPoster() == null || item.getPoster().trim().isEmpty()) {
                    holder.icon.setImageResource(R.drawable.default_poster);
                } else {
                    a0_2 imageRequest = App.instance.getImageLoader()
                            .load(item.getPoster());
                    imageRequest.c = true;
                    imageRequest.d(R.drawable.default_poster);
                    imageRequest.b(R.drawable.default_poster);
                    imageRequest.c(holder.icon);
                }
                holder.label.setText(item.getName());
                // The poster frame, not the row, is activated when the row is at selectedPosition.
                holder.root.setActivated(selectedPosition == position);




                break;
            }
            default:{
                SimpleHolder holder;
                // Any other mode, including settings mode 7, shows GeneralCategoryItem rows with a
                // title and a drawable resource id.
                GeneralCategoryItem item = (GeneralCategoryItem) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(layoutRes, parent, false);


                    holder = new SimpleHolder();

                    holder.icon = convertView.findViewById(R.id.imgIcon);

                    holder.label = convertView.findViewById(R.id.txtName);
                    convertView.setTag(holder);
                } else {
                    holder = (SimpleHolder) convertView.getTag();
                }

                TextView title = holder.label;
                ImageView category = holder.icon;
                title.setText(item.title);
                convertView.setActivated(selectedId == position);
                convertView.setActivated(selectedId == position);

                category.setVisibility(View.VISIBLE);

                category.setImageResource(item.iconRes);

                // Tints the row's direct children black when it is at selectedPosition, white
                // otherwise. The row root must be a ViewGroup for the cast.
                if(selectedPosition == position){
                    tintChildren((ViewGroup) convertView, Color.BLACK);
                }else{
                    tintChildren((ViewGroup) convertView, Color.WHITE);
                }
                break;
            }
        }


        return convertView;
    }

    /**
     * Visits only direct children; nested views keep their colors. TextViews, Buttons included as
     * subclasses, get the text color; ImageViews get an SRC_IN filter, which paints the image's
     * opaque pixels in the color and keeps its alpha; other views are left alone.
     */
    public static void tintChildren(ViewGroup parent, int color) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
