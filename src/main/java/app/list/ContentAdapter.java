/*
 * Renders one of three row kinds, chosen by the mode number fixed at construction: programme guide
 * entries (mode 0), movies with a watch-progress bar (mode 1), or server entries (any other mode).
 * Rows come from the items list kept by ItemListAdapter, and each getView branch casts them to its
 * own model type, so the items and the mode must agree. The extra field is shared state whose
 * meaning follows the mode. Views are recycled through holders stored as view tags, so a branch
 * must set any view state it changes, or a recycled row keeps the previous row's state.
 */
package app.list;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import app.dispatch.ResultDispatcher;
import app.ui2.DetailHolder;
import app.xtream.store.Account;
import ub.a0_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.ora.player.R;

public final class ContentAdapter extends ItemListAdapter {
    /**
     * Picks the getView branch: 0 for guide entries, 1 for movies, anything else for servers.
     */
    public final int type;
    /**
     * Meaning follows type: the SimpleDateFormat in mode 0, a list of VodStreamHistory in mode 1,
     * and an Integer server id matched against each row in other modes. The constructors leave it
     * null outside modes 0 and 1 until a caller sets it.
     */
    public Object extra;
    /**
     * Builds the server mode (2) over the given list; extra starts null, so no server is marked
     * until it is set.
     */
    public ContentAdapter(Context context, ArrayList data) {
        super(context,data );
        this.type = 2;
    }
    public ContentAdapter(Context context, ArrayList items, int type) {
        super(context, items);
        this.type = type;
        switch (type){
            case 1:{
                extra = new ArrayList();
                break;
            }
            case 0:{
                // Day and month names come out in English whatever the device locale, in the
                // pattern weekday, short month, two-digit day.
                extra = new SimpleDateFormat("EEE MMM dd", Locale.ENGLISH);
                break;
            }
        }
    }
    /**
     * Scans items in order and returns the index and entry of the first one whose isNowPlaying is
     * true, or (-1, null) when none is. Each item is cast to Epg, so this only suits mode 0.
     */
    public Pair findNowPlaying() {
        for (int i = 0; i < items.size(); i++) {
            if (((Epg) items.get(i)).isNowPlaying()) {
                return new Pair(i, (Epg) items.get(i));
            }
        }
        return new Pair(-1, null);
    }
    /**
     * Sends nothing when the list is empty or no account is current; otherwise submits a request
     * under the current account's name, with a ResultDispatcher built from 3 and this adapter.
     */
    public void loadEpg(){
        if (items == null || items.isEmpty()) return;
        Account account = App.instance.getCurrentAccount();
        if (account != null){
            App.instance.getApiClient().submitRequest(account.name, new ResultDispatcher(3, this));
        }
    }
    @Override
    public final long getItemId(int position) {
        // Every mode returns the position as the id, so ids follow row order, not the items
        // themselves.
        switch (type){
            case 0:{
                return position;
            }
            case 1:{
                return position;
            }

            default:{
                return position;
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (type){
            case 0:{
                EpgViewHolder holder;
                Epg item = (Epg) items.get(position);

                // With no view to recycle, inflate one and cache its child views in a holder tag
                // so later calls skip the lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_epg, parent, false);
                    holder = new EpgViewHolder();
                    holder.nowPlayingIcon = convertView.findViewById(R.id.imgNowPlaying);
                    holder.timeText = convertView.findViewById(R.id.txtEpgTime);
                    holder.titleText = convertView.findViewById(R.id.txtEpgTitle);
                    holder.catchupIcon = convertView.findViewById(R.id.imgCatchup);
                    convertView.setTag(holder);
                } else {
                    holder = (EpgViewHolder) convertView.getTag();
                }
                // Starts empty so an entry the formatter cannot handle still gets a line, " |
                // start - end" with no date before the bar.
                String date = "";
                try {
                    date = ((SimpleDateFormat) extra).format(item.getStartDate());
                } catch (Exception ignored) {
                }
                TextView title = holder.timeText;
                ImageView catchup = holder.catchupIcon;
                ImageView nowPlaying = holder.nowPlayingIcon;
                title.setText(date + " | " + item.getFormattedStart() + " - " + item.getFormattedEnd());
                holder.titleText.setText(item.getTitle());
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not the entry is playing.
                if (item.isNowPlaying()) {
                    nowPlaying.setVisibility(View.VISIBLE);

                } else {
                    nowPlaying.setVisibility(View.INVISIBLE);
                }
                // Only an archive flag equal to 1 shows the catch-up icon; null or any other value
                // hides it.
                if (item.getHasArchive() != null && item.getHasArchive().equals(1)) {
                    catchup.setVisibility(View.VISIBLE);
                } else {
                    catchup.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 1:{
                ProgressItemHolder holder;
                SimpleVodStream item = (SimpleVodStream) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_movie, parent, false);
                    holder = new ProgressItemHolder();
                    holder.poster = convertView.findViewById(R.id.imgPoster);
                    holder.name = convertView.findViewById(R.id.txtName);
                    holder.progress = convertView.findViewById(R.id.watchingProgress);
                    convertView.setTag(holder);
                } else {
                    holder = (ProgressItemHolder) convertView.getTag();
                }
                // A missing or blank poster address sets the default poster directly and skips the
                // image loader.
                if (item.getPoster() == null || item.getPoster().trim().isEmpty()) {
                    holder.poster.setImageResource(R.drawable.default_poster);
                } else {
                    a0_2 imageRequest = App.instance.getImageLoader()
                            .load(item.getPoster());
                    imageRequest.d(R.drawable.default_poster);
                    imageRequest.b(R.drawable.default_poster);
                    imageRequest.c = true;
                    imageRequest.c(holder.poster);
                }

                TextView name = holder.name;
                ProgressBar progress = holder.progress;
                name.setText(item.getName());
                // Reset before the history lookup, so a recycled row does not keep the previous
                // movie's progress when this one has no history entry or extra is null.
                progress.setProgress(0);
                if (extra != null) {
                    progress.setVisibility(View.VISIBLE);
                    List<VodStreamHistory> history =(List<VodStreamHistory>) extra;
                    // Takes the first history entry that StreamHistoryMatcher accepts for this
                    // movie; no match leaves the bar at zero.
                    Optional<VodStreamHistory> optional = history.stream().filter(new StreamHistoryMatcher(item, 0)).findFirst();
                    if (optional.isPresent()) {
                        VodStreamHistory his  = optional.get();
                        // Max is set before progress because ProgressBar clamps progress to the
                        // current max; 1,800,000 watched of 3,600,000 total fills half the bar.
                        // Both long values are narrowed to int.
                        progress.setMax((int) his.getTotalMillSeconds());
                        progress.setProgress((int) his.getWatchedMilliSeconds());
                    }
                }
                break;
            }
            default:{
                DetailHolder holder;
                Server item = (Server) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_server_3, parent, false);
                    holder = new DetailHolder();
                    holder.title = convertView.findViewById(R.id.txtName);
                    holder.subtitle = convertView.findViewById(R.id.txtExpDate);
                    holder.poster = convertView.findViewById(R.id.imgIcon);
                    holder.backdrop = convertView.findViewById(R.id.imgActive);
                    holder.playButton = convertView.findViewById(R.id.separator);
                    holder.favButton = convertView.findViewById(R.id.layout1);
                    convertView.setTag(holder);
                } else {
                    holder = (DetailHolder) convertView.getTag();
                }
                // Cleared first so a recycled row does not keep another server's expiry text when
                // this one has none or its parse fails.
                holder.subtitle.setText("");
                // A server with a null or blank domain is drawn as the add-a-playlist entry, with
                // its buttons and side icon hidden.
                if (item.getDomain() == null || item.getDomain().trim().isEmpty()) {
                    holder.title.setText(App.instance.getString(R.string.new_playlist));
                    holder.poster.setImageResource(R.drawable.ic_server_add_2);
                    holder.playButton.setVisibility(View.INVISIBLE);
                    holder.favButton.setVisibility(View.INVISIBLE);
                    holder.backdrop.setVisibility(View.INVISIBLE);

                }else{
                    TextView title = holder.title;
                    ImageView category = holder.backdrop;
                    // Rows are recycled, so views the placeholder branch hid are shown again here.
                    category.setVisibility(View.VISIBLE);
                    title.setText(item.getName());
                    try {
                        // Keeps the text before the first "T": "abcTdef" shows "abc". A null value
                        // or one without "T" throws here, and the subtitle stays empty.
                        holder.subtitle.setText(item.getExpiryDate().substring(0, item.getExpiryDate().indexOf("T")));

                    } catch (Exception ignored) {
                    }
                    holder.poster.setImageResource(R.drawable.ic_playlist);
                    holder.playButton.setVisibility(View.VISIBLE);

                    holder.favButton.setVisibility(View.VISIBLE);


                    // The id is compared with the Integer in extra; when extra is null, equals is
                    // false and the arrow icon shows.
                    if (item.getId() != null && item.getId().equals((Integer) extra)) {
                        category.setImageResource(R.drawable.ic_switch);
                    } else {
                        category.setImageResource(R.drawable.ic_arrow_forward);
                    }
                }
                break;
            }
        }


        return convertView;
    }
}
