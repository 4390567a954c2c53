package com.calroria.xtream.api.model.seriesInfo;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/** Answer of get_series_info: details and the episodes keyed by season number ("1", "2", ...). */
public class SeriesInfo {
    @SerializedName("info")
    private Info info;
    @SerializedName("episodes")
    private LinkedHashMap<String, List<Episode>> episodes;

    public Info getInfo() {
        return info;
    }

    public LinkedHashMap<String, List<Episode>> getEpisodes() {
        return episodes;
    }
}
