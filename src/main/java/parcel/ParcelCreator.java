/*
 * Rebuilds parcelled objects for the Parcelable framework: createFromParcel and newArray both
 * switch on kind, and only kind 21 (TrackInfo) is handled, every other kind throwing
 * IllegalStateException. The reads must match the write order field for field, since a Parcel
 * carries no field names.
 */
package parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.mediaview.TrackInfo;

import java.io.Serializable;

/**
 * Parcelable.Creator chosen by kind. Kind 21 rebuilds a TrackInfo in the order
 * TrackInfo.writeToParcel writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 21:
                TrackInfo track = new TrackInfo();
                track.groupIndex = source.readInt();
                track.trackIndex = source.readInt();
                track.bitrate = source.readInt();
                track.name = source.readString();
                // The selected flag travels as a byte; any nonzero value reads as true.
                track.selected = source.readByte() != 0;
                track.id = source.readInt();
                track.language = source.readString();
                // Uri's class loader is passed so the nested Parcelable can be resolved.
                track.uri = source.readParcelable(Uri.class.getClassLoader());
                track.payload = (Serializable) source.readSerializable();
                return track;
            default:
                throw new IllegalStateException("ParcelCreator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 21:
                return new TrackInfo[size];
            default:
                throw new IllegalStateException("ParcelCreator kind " + kind);
        }
    }
}
