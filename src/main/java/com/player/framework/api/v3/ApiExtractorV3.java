package com.player.framework.api.v3;

import android.content.Context;

import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveBouquet;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.MainDto;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SeriesBouquet;
import com.player.framework.api.v3.model.StreamSearchResult;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.api.v3.model.VodBouquet;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;

/**
 * Read-only queries over the Media snapshot given at construction. Only the getAll, getSaved and
 * extract methods handle a null Media by returning an empty list. The location, search and by-id
 * methods read mMedia directly and throw NullPointerException when it is null.
 */
public class ApiExtractorV3 {
    //region variables
    private Context mContext;
    private Media mMedia;
    public static final int STREAM_TYPE_LIVE = 1;
    public static final int STREAM_TYPE_VOD = 2;
    public static final int STREAM_TYPE_SERIES = 3;
    //endregion

    //region constructor
    public ApiExtractorV3(Context context,Media media){
        this.mContext = context;
        this.mMedia = media;
    }
    //endregion

    //region methods
    //region extraction methods
    /**
     * A method that extracts all the available LiveStreams from the {@link ApiExtractorV3#mMedia}
     * instance variable.
     *
     * @return ArrayList<LiveStream> An ArrayList of all the available LiveStreams
     */
    public ArrayList<LiveStream> getAllLiveStreams() {
        ArrayList<LiveStream> list = new ArrayList<>();
        // A null Media gives an empty list instead of throwing.
        if (mMedia == null) {
            return list;
        } else {
            // Streams come in bouquet order. A stream listed in two bouquets appears twice.
            for (LiveBouquet liveBouquet : mMedia.getLiveBouquets()) {
                list.addAll(liveBouquet.getLiveStreams());
            }
            return list;
        }
    }
    /**
     * A method that extracts all the available VodStreams from the {@link ApiExtractorV3#mMedia}
     * instance variable.
     *
     * @return ArrayList<VodStream> An ArrayList of all the available VodStreams
     */
    public ArrayList<VodStream> getAllVodStreams() {
        ArrayList<VodStream> list = new ArrayList<>();
        if (mMedia == null) {
            return list;
        } else {
            for (VodBouquet vodBouquet : mMedia.getVodBouquets()) {
                list.addAll(vodBouquet.getVodStreams());
            }
            return list;
        }
    }
    /**
     * A method that extracts all the available Series from the {@link ApiExtractorV3#mMedia}
     * instance variable.
     *
     * @return ArrayList<Series> An ArrayList of all the available Serieses
     */
    public ArrayList<Series> getAllSeries() {
        ArrayList<Series> list = new ArrayList<>();
        if (mMedia == null) {
            return list;
        } else {
            for (SeriesBouquet seriesBouquet : mMedia.getSeriesBouquets()) {
                list.addAll(seriesBouquet.getSeries());
            }
            return list;
        }
    }
    /**
     * A method that extracts all the favourite LiveStreams.
     *
     * @param sharedPrefs The key for the SharedPreferences where the streams were saved.
     * @return ArrayList<LiveStream> The ArrayList of favourite LiveStreams.
     */
    public ArrayList<LiveStream> getSavedLiveStreams(String sharedPrefs) {
        ArrayList<LiveStream> list = new ArrayList<>();
        // Saved entries are matched to the current media by id, and the result keeps the saved
        // order. Saved ids no longer present in the media are dropped. The full stream list is
        // rebuilt for every saved entry, so the cost is saved entries times total streams.
        ArrayList<BaseStream> saved = DataHelper.getSavedStreams(mContext, "LIVE_STREAM_PREFS", sharedPrefs);
        for (BaseStream id : saved) {
            for (LiveStream ls : getAllLiveStreams()) {
                // The break keeps only the first match, so a stream listed in two bouquets is
                // returned once per saved entry. A saved id stored twice still yields two entries.
                if (ls.getId().equals(id.getId())) {
                    list.add(ls);
                    break;
                }
            }
        }
        return list;
    }
    /**
     * A method that extracts all the favourite VOD streams.
     *
     * @param sharedPrefs The key for the SharedPreferences where the streams were saved.
     * @return ArrayList<VodStream> The ArrayList of favourite VodStreams.
     */
    public ArrayList<VodStream> getSavedVodStreams(String sharedPrefs) {
        ArrayList<VodStream> list = new ArrayList<>();
        // Same matching as getSavedLiveStreams, read from "VOD_STREAM_PREFS".
        ArrayList<BaseStream> saved = DataHelper.getSavedStreams(mContext, "VOD_STREAM_PREFS", sharedPrefs);
        for (BaseStream id : saved) {
            for (VodStream vs : getAllVodStreams()) {
                if (vs.getId().equals(id.getId())) {
                    list.add(vs);
                    break;
                }
            }
        }
        return list;
    }
    /**
     * A method that extracts all the favourite series.
     *
     * @param sharedPrefs The key for the SharedPreferences where the streams were saved.
     * @return ArrayList<Series> The ArrayList of favourite Serieses.
     */
    public ArrayList<Series> getSavedSeries(String sharedPrefs) {
        ArrayList<Series> list = new ArrayList<>();
        // Same matching as getSavedLiveStreams, read from "SERIES_STREAM_PREFS".
        ArrayList<BaseStream> saved = DataHelper.getSavedStreams(mContext, "SERIES_STREAM_PREFS", sharedPrefs);
        for (BaseStream id : saved) {
            for (Series sr : getAllSeries()) {
                if (sr.getId().equals(id.getId())) {
                    list.add(sr);
                    break;
                }
            }
        }
        return list;
    }
    /**
     * A method that extracts all the LiveStreams from a bouquet number.
     *
     * @param bouquetNumber The bouquet number.
     * @param subBouquetNumber The sub bouquet number.
     * @return ArrayList<LiveStream> The ArrayList of LiveStreams.
     */
    public ArrayList<LiveStream> extractLiveStreams(int bouquetNumber, int subBouquetNumber) {
        ArrayList<LiveStream> list = new ArrayList<>();
        LiveBouquet liveBouquet;
        ArrayList<MainDto> dtos;
        // Any exception here gives an empty list rather than an error. This covers a null Media, a
        // bouquet or sub bouquet index out of range, or a null list.
        try {
            liveBouquet = mMedia.getLiveBouquets().get(bouquetNumber);
            dtos = liveBouquet.getSubBouquets().get(subBouquetNumber).getStreams();
        } catch (Exception exception) {
            return list;
        }
        // An existing but empty sub bouquet also yields an empty list.
        if (!(dtos.size() > 0)) {
            return list;
        } else {
            // The output follows the sub bouquet's stream order. Each id is looked up only among
            // this bouquet's own live streams, so ids not found there are skipped. Every match is
            // added, so a repeated id yields repeated entries.
            for (MainDto mainDto : dtos) {
                for (LiveStream liveStream : liveBouquet.getLiveStreams()) {
                    // Ids are compared ignoring case here, unlike the saved, location and by-id
                    // lookups, which use case-sensitive equals.
                    if (mainDto.getId().equalsIgnoreCase(liveStream.getId())) {
                        list.add(liveStream);
                    }
                }
            }
        }
        return list;
    }
    /**
     * A method that extracts all the VOD streams from a bouquet number.
     *
     * @param bouquetNumber The bouquet number.
     * @param subBouquetNumber The sub bouquet number.
     * @return ArrayList<VodStream> The ArrayList of VodStreams.
     */
    public ArrayList<VodStream> extractVodStreams(int bouquetNumber, int subBouquetNumber) {
        ArrayList<VodStream> list = new ArrayList<>();
        VodBouquet vodBouquet;
        ArrayList<MainDto> dtos;
        // Same lookup and failure handling as extractLiveStreams, over VOD bouquets.
        try {
            vodBouquet = mMedia.getVodBouquets().get(bouquetNumber);
            dtos = vodBouquet.getSubBouquets().get(subBouquetNumber).getStreams();
        } catch (Exception exception) {
            return list;
        }
        if (!(dtos.size() > 0)) {
            return list;
        } else {
            for (MainDto mainDto : dtos) {
                for (VodStream vodStream : vodBouquet.getVodStreams()) {
                    if (mainDto.getId().equalsIgnoreCase(vodStream.getId())) {
                        list.add(vodStream);
                    }
                }
            }
        }
        return list;
    }
    /**
     * A method that extracts all the series from a bouquet number.
     *
     * @param bouquetNumber The bouquet number.
     * @param subBouquetNumber The sub bouquet number.
     * @return ArrayList<Series> The ArrayList of Serieses.
     */
    public ArrayList<Series> extractSerieses(int bouquetNumber, int subBouquetNumber) {
        ArrayList<Series> list = new ArrayList<>();
        SeriesBouquet seriesBouquet;
        ArrayList<MainDto> dtos;
        // Same lookup and failure handling as extractLiveStreams, over series bouquets.
        try {
            seriesBouquet = mMedia.getSeriesBouquets().get(bouquetNumber);
            dtos = seriesBouquet.getSubBouquets().get(subBouquetNumber).getStreams();
        } catch (Exception exception) {
            return list;
        }
        if (!(dtos.size() > 0)) {
            return list;
        } else {
            for (MainDto mainDto : dtos) {
                for (Series series : seriesBouquet.getSeries()) {
                    if (mainDto.getId().equalsIgnoreCase(series.getId())) {
                        list.add(series);
                    }
                }
            }
        }
        return list;
    }
    //endregion

    //region more helpers
    /**
     * A method that gets the location of a live stream using the stream id.
     *
     * @param streamId The live stream id
     * @return StreamSearchResult The location of the live stream.
     */
    public StreamSearchResult getLiveStreamLocation(String streamId) {
        // Returns the first match as bouquet index, sub bouquet index and position within that sub
        // bouquet's streams. For example, the third stream of the second sub bouquet of the first
        // bouquet gives (0, 1, 2). This search covers sub bouquet entries, not the bouquet's
        // LiveStream list. With no match, a default-constructed StreamSearchResult is returned.
        ArrayList<LiveBouquet> liveBouquetArrayList = mMedia.getLiveBouquets();
        for(int l = 0; l < liveBouquetArrayList.size(); l++) {
            for (int s = 0; s < liveBouquetArrayList.get(l).getSubBouquets().size(); s++) {
                for (int st = 0 ; st < liveBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().size(); st++) {
                    if (liveBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().get(st).getId().equals(streamId)) {
                        return new StreamSearchResult(l, s, st);
                    }
                }
            }
        }
        return new StreamSearchResult();
    }
    /**
     * A method that gets the location of a VOD stream using the stream id.
     *
     * @param streamId The VOD stream id
     * @return StreamSearchResult The location of the VOD stream.
     */
    public StreamSearchResult getVodStreamLocation(String streamId) {
        // Same search and result as getLiveStreamLocation, over VOD bouquets.
        ArrayList<VodBouquet> vodBouquetArrayList = mMedia.getVodBouquets();
        StreamSearchResult streamSearchResult = new StreamSearchResult();
        for (int l = 0; l < vodBouquetArrayList.size(); l++) {
            for (int s = 0; s < vodBouquetArrayList.get(l).getSubBouquets().size(); s++) {
                for (int st = 0 ; st < vodBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().size(); st++) {
                    if (vodBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().get(st).getId().equals(streamId)) {
                        return new StreamSearchResult(l, s, st);
                    }
                }
            }
        }
        return new StreamSearchResult();
    }
    /**
     * A method that gets the location of a series using the series id.
     *
     * @param seriesId The series id
     * @return StreamSearchResult The location of the series.
     */
    public StreamSearchResult getSeriesLocation(String seriesId) {
        // Same search and result as getLiveStreamLocation, over series bouquets.
        ArrayList<SeriesBouquet> seriesBouquetArrayList = mMedia.getSeriesBouquets();
        StreamSearchResult streamSearchResult = new StreamSearchResult();
        for (int l = 0; l < seriesBouquetArrayList.size(); l++) {
            for (int s = 0; s < seriesBouquetArrayList.get(l).getSubBouquets().size(); s++) {
                for (int st = 0 ; st < seriesBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().size(); st++) {
                    if (seriesBouquetArrayList.get(l).getSubBouquets().get(s).getStreams().get(st).getId().equals(seriesId)) {
                        return new StreamSearchResult(l, s, st);
                    }
                }
            }
        }
        return new StreamSearchResult();
    }
    //endregion

    //region search methods
    /**
     * A method that extracts all the streams that contain the queried string in their names.
     *
     * @param query The queried string.
     * @return ArrayList<BaseStream> The ArrayList of all the matching streams.
     */
    public ArrayList<BaseStream> searchAllStreams(String query) {
        // Results are grouped as live, then VOD, then series, each in bouquet order.
        ArrayList<BaseStream> baseStreams = new ArrayList<>();
        baseStreams.addAll(searchLiveStreams(query));
        baseStreams.addAll(searchVodStreams(query));
        baseStreams.addAll(searchSeries(query));
        return baseStreams;
    }
    /**
     * A method that extracts all the LiveStreams that contain the queried string in their names.
     *
     * @param query The queried string.
     * @return ArrayList<LiveStream> The ArrayList of all the matching LiveStreams.
     */
    public ArrayList<LiveStream> searchLiveStreams(String query) {
        ArrayList<LiveStream> liveStreams = new ArrayList<>();
        // The query and each name are lowercased with the default locale, so matching ignores
        // case. An empty query matches every stream, and a null query throws.
        String lowerQuery = query.toLowerCase();
        for (LiveBouquet liveBouquet : mMedia.getLiveBouquets()) {
            for (LiveStream liveStream : liveBouquet.getLiveStreams()) {
                if (liveStream.getName().toLowerCase().contains(lowerQuery)){
                    liveStreams.add(liveStream);
                }
            }
        }
        return liveStreams;
    }
    /**
     * A method that extracts all the VodStreams that contain the queried string in their names.
     *
     * @param query The queried string.
     * @return ArrayList<VodStream> The ArrayList of all the matching VodStreams.
     */
    public ArrayList<VodStream> searchVodStreams(String query) {
        ArrayList<VodStream> vodStreams = new ArrayList<>();
        String lowerQuery = query.toLowerCase();
        for (VodBouquet vodBouquet : mMedia.getVodBouquets()) {
            for (VodStream vodStream : vodBouquet.getVodStreams()) {
                if (vodStream.getName().toLowerCase().contains(lowerQuery)){
                    vodStreams.add(vodStream);
                }
            }
        }
        return vodStreams;
    }
    /**
     * A method that extracts all the Serieses that contain the queried string in their names.
     *
     * @param query The queried string.
     * @return ArrayList<Series> The ArrayList of all the matching Serieses.
     */
    public ArrayList<Series> searchSeries(String query) {
        ArrayList<Series> series = new ArrayList<>();
        String lowerQuery = query.toLowerCase();
        for (SeriesBouquet seriesBouquet : mMedia.getSeriesBouquets()) {
            for (Series s : seriesBouquet.getSeries()) {
                if (s.getName().toLowerCase().contains(lowerQuery)){
                    series.add(s);
                }
            }
        }
        return series;
    }
    //endregion
    public LiveStream getLiveStreamById(String id){
        // Returns the first exact id match in bouquet order, or null when absent.
        for (LiveBouquet bouquet : mMedia.getLiveBouquets()){
            for (LiveStream liveStream1 : bouquet.getLiveStreams()){
                if (liveStream1.getId().equals(id)){
                    return liveStream1;
                }
            }
        }
        return null;
    }
    public VodStream getVodStreamById(String id){
        for (VodBouquet bouquet : mMedia.getVodBouquets()){
            for (VodStream vodStream1: bouquet.getVodStreams()){
                if (vodStream1.getId().equals(id)){
                    return vodStream1;
                }
            }
        }
        return null;
    }
    public Series getSeriesById(String id){
        for (SeriesBouquet bouquet : mMedia.getSeriesBouquets()){
            for (Series series1 : bouquet.getSeries()){
                if (series1.getId().equals(id)){
                    return series1;
                }
            }
        }
        return null;
    }
    //endregion
}
