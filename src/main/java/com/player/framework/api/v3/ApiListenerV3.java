/*
 * Callback interface for v3 API results, with one method per kind of response plus onError and
 * onComplete. Every method has an empty default body, so an implementation overrides only the
 * callbacks it needs. Any callback it leaves alone is ignored without a trace.
 */
package com.player.framework.api.v3;

import com.player.framework.CalroriaException;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FlowResponse;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface ApiListenerV3 {
    default void onRegisterNewDevice(String serial) { }
    default void onAuthenticate(LogInResult logIn) { }
    /**
     * Delivers the status as a raw String, the same type the activate endpoints in ApiServiceV3
     * return, not as a model object.
     */
    default void onActivate(String status) { }
    default void onLogin(LogInResult logIn) { }
    default void onGetMedia(Media media) { }
    default void onLastUpdate(MediaUpdate mediaUpdate) { }
    default void onSearchStreams(SearchResult searchResult) { }
    default void onSwitchSubscription(String status) { }
    default void onGetSimpleSeries(List<Series> series) { }
    default void onGetSimpleLiveStreams(List<LiveStream> liveStreams) { }
    default void onGetSimpleVod(List<VodStream> vodStreams) { }
    default void onGetSimpleMedia(SimpleMedia simpleMedia) { }
    default void onGetSeriesSeasons(List<Season> seasons) { }
    default void onGetSeasonEpisodes(List<Episode> episodes) { }
    default void onGetEpgData(List<FullEpg> epgData) { }
    default void onGetMinimalEpgData(List<BaseEpg> baseEpgData) { }
    /**
     * Each key maps to a Date, matching the HashMap type that getEpgDateRange in ApiServiceV3
     * declares; the key names come from the response and are not fixed here.
     */
    default void onGetEpgDataRange(HashMap<String, Date> rangeData) { }
    default void onGetEpgDataFrom(List<FullEpg> epgData) { }
    default void onValidateGoogleToken(String tokenValidation) { }
    default void onGetParentPassword(String password) { }
    default void onUpdateParentPassword(String passwordUpdate) { }
    default void onGetVodData(VodData vodData) { }
    default void onFlow(FlowResponse flowResponse) { }
    default void onCheckForUpdate(ApkUpdateResult apkUpdateResult) { }
    default void onGetWatchingStatus(List<WatchData> watchingStatus) { }
    /**
     * Because this default is empty like the rest, an implementation that does not override it
     * drops every failure without any sign.
     */
    default void onError(CalroriaException calroriaException) { }
    /**
     * Takes no argument, so it carries no result of its own.
     */
    default void onComplete() { }
}
