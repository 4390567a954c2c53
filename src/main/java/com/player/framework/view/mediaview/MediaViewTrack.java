/*
 * Parcelable description of one selectable video, audio or text track: its group and track
 * position, label, language, optional file URI, selection flag and an opaque metadata object. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor. getShortLabel derives a compact display
 * label from the full label.
 */
package com.player.framework.view.mediaview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaViewTrack implements Parcelable {
    /**
     * Values for the type field; the label-only constructor leaves type at 0, which matches none
     * of them.
     */
    public static final int TRACK_TYPE_VIDEO = 1;
    public static final int TRACK_TYPE_AUDIO = 2;
    public static final int TRACK_TYPE_TEXT = 3;

    /**
     * -1 marks a track with no position, as the label-based constructors create;
     * BaseMediaViewController.getBitrateString reads a negative trackIndex as automatic selection.
     */
    private int trackGroupIndex = -1;
    private int trackIndex = -1;
    private String label;
    private boolean isSelected;
    private int type;
    private String language;
    private Uri fileUri;
    private Object metaData;

    /**
     * Field order must match writeToParcel exactly, or every field after a mismatch is read as the
     * wrong data.
     */
    protected MediaViewTrack(Parcel in) {
        trackGroupIndex = in.readInt();
        trackIndex = in.readInt();
        label = in.readString();
        // The flag travels as a byte, and any non-zero value counts as selected.
        isSelected = in.readByte() != 0;
        type = in.readInt();
        language = in.readString();
        fileUri = in.readParcelable(Uri.class.getClassLoader());
        metaData = in.readSerializable();
    }

    public MediaViewTrack(String label) {
        this.label = label;
    }

    public MediaViewTrack(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public MediaViewTrack(String label, int type, Object metaData) {
        this.label = label;
        this.type = type;
        this.metaData = metaData;
    }

    public MediaViewTrack(int type, int trackGroupIndex, int trackIndex, String label) {
        this.trackGroupIndex = trackGroupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.type = type;
    }

    public MediaViewTrack(int type, int trackGroupIndex, int trackIndex, String label, boolean isSelected) {
        this.trackGroupIndex = trackGroupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.type = type;
        this.isSelected = isSelected;
    }

    public static final Creator<MediaViewTrack> CREATOR = new Creator<MediaViewTrack>() {
        @Override
        public MediaViewTrack createFromParcel(Parcel in) {
            return new MediaViewTrack(in);
        }

        @Override
        public MediaViewTrack[] newArray(int size) {
            return new MediaViewTrack[size];
        }
    };

    /**
     * Null or empty labels come back as "N/A", so callers always get text they can display.
     */
    public String getLabel() {
        if (label == null || label.isEmpty()) {
            return "N/A";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTrackGroupIndex() {
        return trackGroupIndex;
    }

    public void setTrackGroupIndex(int trackGroupIndex) {
        this.trackGroupIndex = trackGroupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Object getMetaData() {
        return metaData;
    }

    public void setMetaData(Object metaData) {
        this.metaData = metaData;
    }

    /**
     * Keeps the text after the first "×", with spaces removed, up to the first comma. For example,
     * "1920×1080, 5 Mbps" becomes "1080,5Mbps" and then "1080". Labels without "×" are returned
     * whole.
     */
    public String getShortLabel() {
        String shortLabel = "";
        String label = getLabel();
        if (label.contains("×")) {
            try {
                shortLabel = label.substring(label.indexOf("×") + 1);
                shortLabel = shortLabel.replace(" ", "");

                if (shortLabel.contains(",")) {
                    shortLabel = shortLabel.substring(0, shortLabel.indexOf(","));
                }
            } catch (Exception e) {
            }
        } else {
            shortLabel = label;
        }
        return shortLabel;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trackGroupIndex);
        dest.writeInt(trackIndex);
        dest.writeString(label);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(language);
        dest.writeParcelable(fileUri, flags);
        // The cast requires metaData to be Serializable or null; any other object makes this call
        // throw ClassCastException.
        dest.writeSerializable((Serializable) metaData);
    }
}
