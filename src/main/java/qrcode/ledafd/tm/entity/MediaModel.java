/*
 * Immutable media item that moves between screens as a Parcelable, for example in the picker's
 * result list. equals and hashCode look only at path, so two items for the same file match
 * whatever their flag or duration, and lists and sets treat them as one.
 */
package qrcode.ledafd.tm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A picture, audio or video file from the media store. flag: 0 picture, 1 audio, 2 video.
 * duration is the "mm:ss" label (null for pictures). Two models are equal when their paths are.
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final int flag;
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals also counts two null paths as equal.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order path, flag, duration must match the read order in createFromParcel.
        dest.writeString(path);
        dest.writeInt(flag);
        dest.writeString(duration);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, which keeps the reads in the same order as
            // writeToParcel.
            return new MediaModel(in.readString(), in.readInt(), in.readString());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
