/*
 * Holds only the movie's file extension, read from get_vod_info's movie_data object.
 */
package com.calroria.xtream.api.model.vodinfo;

import com.google.gson.annotations.SerializedName;

/** The movie_data object of get_vod_info. */
public class MovieData {
    @SerializedName("container_extension")
    private String containerExtension;

    public String getContainerExtension() {
        return containerExtension;
    }
}
