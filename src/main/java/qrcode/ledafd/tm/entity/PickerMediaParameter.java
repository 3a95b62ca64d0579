/*
 * Builder-style options parcelled into the picker intent. picture and requestCode set a field and
 * return this for chaining, and the Creator rebuilds an equal copy on the receiving side.
 */
package qrcode.ledafd.tm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options for PickerMediaActivity: type 1 pictures, 2 videos, else audio; how many items may and
 * must be picked; and the request code handed back in the result.
 */
public class PickerMediaParameter implements Parcelable {
    /**
     * A new parameter has type 0, so without picture() the picker gets the audio case.
     */
    private int type;
    /**
     * Both bounds start at 1, so exactly one item is picked, and no method here changes them.
     */
    private int max = 1;
    private int min = 1;
    private int requestCode;

    public PickerMediaParameter picture() {
        type = 1;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints are written in this order and read back in the same order, so a new field
        // has to be added in both places.
        dest.writeInt(type);
        dest.writeInt(max);
        dest.writeInt(min);
        dest.writeInt(requestCode);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            // Fields are set directly because max and min have no setters.
            PickerMediaParameter parameter = new PickerMediaParameter();
            parameter.type = in.readInt();
            parameter.max = in.readInt();
            parameter.min = in.readInt();
            parameter.requestCode = in.readInt();
            return parameter;
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };
}
