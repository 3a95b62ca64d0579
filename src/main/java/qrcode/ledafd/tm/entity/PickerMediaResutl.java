package qrcode.ledafd.tm.entity;

import java.util.List;

/**
 * What PickerMediaContract gives back: picker is true when items were picked.
 */
public class PickerMediaResutl {
    private final boolean picker;
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickerMediaResutl(boolean picker, int requestCode, List<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
