package app.mediaview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import parcel.ParcelCreator;

public final class TrackInfo implements Parcelable {
    public String name;
    public int groupIndex, trackIndex, bitrate;
    public boolean selected;
    public int id;
    public String language;
    public Uri uri;
    public Serializable payload;

    public TrackInfo(String name) {
        groupIndex = -1;
        trackIndex = -1;
        bitrate = -1;
        this.name = name;
    }

    public TrackInfo(int id, String name) {
        bitrate = -1;
        groupIndex = -1;
        trackIndex = -1;
        this.name = name;
        this.id = id;
    }

    public TrackInfo() {}

    public TrackInfo(int id, int groupIndex, int trackIndex, int bitrate, String name, boolean selected){
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.bitrate = bitrate;
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    public TrackInfo(String name, Serializable payload) {
        groupIndex = -1;
        trackIndex = -1;
        bitrate = -1;
        this.name = name;
        this.id = 3;
        this.payload = payload;
    }

    public String getDisplayName() {
        return name == null || name.isEmpty() ? "N/A" : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.trackIndex);
        dest.writeInt(this.bitrate);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeString(this.language);
        dest.writeParcelable(this.uri, flags);
        dest.writeSerializable(this.payload);
    }

    public static final Parcelable.Creator<TrackInfo> CREATOR = new ParcelCreator(21);
}
