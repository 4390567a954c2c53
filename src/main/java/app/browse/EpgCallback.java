/*
 * Delivers the results of EPG, related-title and series-info requests to the screen held in
 * target, with kind choosing the screen and the cast. Each callback method switches on kind and
 * ignores kinds it has no branch for, so one instance reacts only to results meant for its screen.
 * EPG lists are reversed in place, loaded into the screen's adapter and scrolled to the programme
 * reported as now playing. Series info rebuilds a menu with back, info and one item per season.
 * onComplete hides the progress indicator for the two series-info kinds only.
 */
package app.browse;

import android.view.View;

import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;

import app.list.PosterAdapter;
import callback.InfoCallback;
import series.SeriesFragment;
import series.SeriesInfoFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.ora.player.R;

/**
 * Handles EPG, related-title and series-info results. kind selects the target: 0 LiveFragment, 1
 * SeriesInfoFragment, 2 SeriesFragment, 3 compact LiveStreamsActivity, 4 SingleSeriesActivity, 5
 * compact app.series.SeriesInfoFragment, 6 hub LiveStreamsActivity. These numbers are separate
 * from SwitchCallback's kinds.
 */
public final class EpgCallback extends InfoCallback {
    /**
     * Fixed at construction. Every method switches on it, and a kind with no branch in a method
     * makes that method a no-op.
     */
    public final int kind;
    /**
     * The screen the results go to. It is cast per kind, so it must match the class the kind
     * expects or a ClassCastException follows.
     */
    public final Object target;

    public EpgCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only the three live kinds react, replacing the EPG status text with the no-EPG message. The
     * series kinds ignore errors.
     */
    @Override // callback.InfoCallback
    public void onError(int code, Throwable error) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                // Kind 0 writes the message only when i() is non-null and s() is true; otherwise
                // the error is dropped.
                if (liveFragment.i() == null || !liveFragment.s()) {
                    return;
                }
                liveFragment.epgStatusView.setText(liveFragment.p(R.string.no_epg_available));
                return;
            case 3:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) this.target;
                liveStreamsActivity.epgStatusView.setText(liveStreamsActivity.getString(R.string.no_epg_available));
                return;
            case 6:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity liveStreamsActivity2 = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target;
                liveStreamsActivity2.epgStatusView.setText(liveStreamsActivity2.getString(R.string.no_epg_available));
                return;
            default:
                return;
        }
    }

    /**
     * Reverses the caller's list in place, so whoever passed it sees the new order afterwards. The
     * adapter's selected position is reset to -1 before the now-playing lookup runs.
     */
    @Override // callback.InfoCallback
    public void onEpgLoaded(List list) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                // A non-empty list fills the grid. An empty one hides the grid and gives the
                // adapter a fresh empty list, so the previous programmes are not left in it.
                if (list.size() > 0) {
                    Collections.reverse(list);
                    liveFragment.epgStatusView.setText("");
                    liveFragment.epgGrid.setVisibility(View.VISIBLE);
                    liveFragment.epgAdapter.setItems(list);
                    liveFragment.epgAdapter.setSelectedPosition(-1);
                    // Any exception from findNowPlaying or from unboxing its first value is
                    // swallowed and leaves the grid unscrolled. A negative position also leaves it
                    // where it is.
                    try {
                        int position = ((Integer) liveFragment.epgAdapter.findNowPlaying().first).intValue();
                        if (position >= 0) {
                            liveFragment.epgGrid.setSelection(position);
                        }
                    } catch (Exception ignored) {
                    }
                    // When the controller layout is already visible, showStreamInfo runs again now
                    // that the adapter holds the new programmes.
                    if (liveFragment.controllerLayout.getVisibility() == View.VISIBLE) {
                        liveFragment.showStreamInfo();
                        break;
                    }
                } else {
                    // Unlike kinds 3 and 6, the no-EPG text is guarded here, but the grid is
                    // hidden and cleared either way.
                    if (liveFragment.i() != null && liveFragment.s()) {
                        liveFragment.epgStatusView.setText(liveFragment.p(R.string.no_epg_available));
                    }
                    liveFragment.epgGrid.setVisibility(View.INVISIBLE);
                    liveFragment.epgAdapter.setItems(new ArrayList());
                    break;
                }
                break;
            case 3:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) this.target;
                if (list.size() > 0) {
                    Collections.reverse(list);
                    liveStreamsActivity.epgStatusView.setText("");
                    liveStreamsActivity.epgGrid.setVisibility(View.VISIBLE);
                    liveStreamsActivity.epgAdapter.setItems(list);
                    liveStreamsActivity.epgAdapter.setSelectedPosition(-1);
                    try {
                        int position = ((Integer) liveStreamsActivity.epgAdapter.findNowPlaying().first).intValue();
                        if (position >= 0) {
                            liveStreamsActivity.epgGrid.setSelection(position);
                        }
                    } catch (Exception ignored) {
                    }
                    if (liveStreamsActivity.controllerLayout.getVisibility() == View.VISIBLE) {
                        liveStreamsActivity.showStreamInfo();
                        break;
                    }
                } else {
                    liveStreamsActivity.epgStatusView.setText(liveStreamsActivity.getString(R.string.no_epg_available));
                    liveStreamsActivity.epgGrid.setVisibility(View.INVISIBLE);
                    liveStreamsActivity.epgAdapter.setItems(new ArrayList());
                    break;
                }
                break;
            case 6:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity liveStreamsActivity2 = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target;
                // Uses != 0 where the other kinds use > 0. For a List the two tests agree because
                // size is never negative.
                if (list.size() != 0) {
                    Collections.reverse(list);
                    liveStreamsActivity2.epgStatusView.setText("");
                    liveStreamsActivity2.epgGrid.setVisibility(View.VISIBLE);
                    liveStreamsActivity2.epgAdapter.setItems(list);
                    liveStreamsActivity2.epgAdapter.setSelectedPosition(-1);
                    try {
                        int position = ((Integer) liveStreamsActivity2.epgAdapter.findNowPlaying().first).intValue();
                        if (position >= 0) {
                            liveStreamsActivity2.epgGrid.setSelection(position);
                        }
                    } catch (Exception ignored) {
                    }
                    if (liveStreamsActivity2.controllerLayout.getVisibility() == View.VISIBLE) {
                        // The hub screen refreshes through showInfoPanel instead of
                        // showStreamInfo.
                        liveStreamsActivity2.showInfoPanel();
                        break;
                    }
                } else {
                    liveStreamsActivity2.epgStatusView.setText(liveStreamsActivity2.getString(R.string.no_epg_available));
                    liveStreamsActivity2.epgGrid.setVisibility(View.INVISIBLE);
                    liveStreamsActivity2.epgAdapter.setItems(new ArrayList());
                    break;
                }
                break;
        }
    }

    /**
     * Kinds 1 and 5 both set relatedGrid's adapter to a PosterAdapter over the list. Kind 1 first
     * returns early if i() is null, finishing or destroyed; kind 5 builds the adapter without that
     * check.
     */
    @Override // callback.InfoCallback
    public void onSeriesLoaded(List list) {
        switch (this.kind) {
            case 1:
                SeriesInfoFragment seriesInfoFragment = (SeriesInfoFragment) this.target;
                if (seriesInfoFragment.i() == null || seriesInfoFragment.i().isFinishing() || seriesInfoFragment.i().isDestroyed()) {
                    return;
                }
                // The list is copied into a new ArrayList, so later additions or removals on the
                // caller's list do not reach the adapter.
                PosterAdapter posterAdapter = new PosterAdapter(seriesInfoFragment.i(), new ArrayList(list), R.layout.item_related);
                seriesInfoFragment.relatedGrid.setAdapter(posterAdapter);
                return;
            case 5:
                app.series.SeriesInfoFragment vodInfoFragment = (app.series.SeriesInfoFragment) this.target;
                PosterAdapter posterAdapter2 = new PosterAdapter(vodInfoFragment.i(), new ArrayList(list), R.layout.item_related);
                vodInfoFragment.relatedGrid.setAdapter(posterAdapter2);
                return;
            default:
                return;
        }
    }

    /**
     * Menu entries are added in this order: back, a separator, info, then one per season key in
     * the map's insertion order. For key "2" the label is the season_ string with {seasonNum}
     * replaced by 2, and the id is "season_2". The info item is selected last.
     */
    @Override // callback.InfoCallback
    public void onSeriesInfoLoaded(SeriesInfo seriesInfo) {
        switch (this.kind) {
            case 2:
                SeriesFragment seriesFragment = (SeriesFragment) this.target;
                // seriesInfo is stored even when s() is false and the menu is left as it is. A null
                // seriesInfo gives a menu without seasons.
                seriesFragment.seriesInfo = seriesInfo;
                LinkedHashMap<String, List<Episode>> episodes = seriesInfo != null ? seriesInfo.getEpisodes() : null;
                if (seriesFragment.s()) {
                    seriesFragment.clearMenu();
                    seriesFragment.addMenuItem(seriesFragment.p(R.string.back), R.drawable.ic_back, "back");
                    seriesFragment.addSeparator();
                    seriesFragment.addMenuItem(seriesFragment.p(R.string.info), R.drawable.ic_info, "info");
                    if (episodes != null) {
                        for (String str : episodes.keySet()) {
                            seriesFragment.addMenuItem(seriesFragment.p(R.string.season_).replace("{seasonNum}", str), R.drawable.ic_season, "season_" + str);
                        }
                    }
                    seriesFragment.showItem("info", true);
                    break;
                }
                break;
            case 4:
                // Kind 4 stores seriesInfo even when it is null, but rebuilds the menu only when
                // it is non-null, so a null result leaves the previous menu in place.
                SingleSeriesActivity singleSeriesActivity = (SingleSeriesActivity) this.target;
                singleSeriesActivity.info = seriesInfo;
                if (seriesInfo != null) {
                    LinkedHashMap<String, List<Episode>> episodes2 = seriesInfo.getEpisodes();
                    // The old entries are removed before new ones are added, so a repeated load
                    // does not stack duplicate menu items.
                    singleSeriesActivity.menuContainer.removeAllViews();
                    singleSeriesActivity.addMenuItem(singleSeriesActivity.getString(R.string.back), R.drawable.ic_back, "back");
                    singleSeriesActivity.addSeparator();
                    singleSeriesActivity.addMenuItem(singleSeriesActivity.getString(R.string.info), R.drawable.ic_info, "info");
                    if (episodes2 != null) {
                        // The season template is fetched once, outside the loop, whereas kind 2
                        // looks it up for each season.
                        String string = singleSeriesActivity.getString(R.string.season_);
                        for (String str2 : episodes2.keySet()) {
                            singleSeriesActivity.addMenuItem(string.replace("{seasonNum}", str2), R.drawable.ic_season, "season_" + str2);
                        }
                    }
                    singleSeriesActivity.selectItem("info", true);
                    break;
                }
                break;
        }
    }

    /**
     * Only the series-info kinds 2 and 4 hide their progress indicator here. Every other kind
     * returns without touching its screen.
     */
    @Override // callback.InfoCallback
    public void onComplete() {
        switch (this.kind) {
            case 1:
            case 3:
            case 5:
            case 6:
            default:
                return;
            case 2:
                ((SeriesFragment) this.target).setProgressVisible(false);
                return;
            case 4:
                ((SingleSeriesActivity) this.target).setProgressVisible(false);
                return;
        }
    }
}
