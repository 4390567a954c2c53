package com.garmenix.lib.api.model;

import java.io.Serializable;

/**
 * One subtitle search result. Travels as a TrackInfo payload through the subtitle screen's
 * result intent, hence Serializable.
 */
public class Subtitle implements Serializable {
    private String subFileName;
    private String subDownloadLink;
    private String languageName;

    public String getSubFileName() {
        return subFileName;
    }

    public String getSubDownloadLink() {
        return subDownloadLink;
    }

    public String getLanguageName() {
        return languageName;
    }
}
