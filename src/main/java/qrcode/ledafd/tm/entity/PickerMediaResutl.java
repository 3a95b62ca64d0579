/*
 * Immutable outcome of one picker launch. resultData is null whenever picked is false, and
 * otherwise holds the list read from the reply, which is null if that extra is missing.
 */
package qrcode.ledafd.tm.entity;

import java.util.List;

/**
 * What PickerMediaContract gives back: picked is true when items were picked.
 */
public class PickerMediaResutl {
    private final boolean picked;
    /**
     * Echoes PickerMediaParameter.requestCode so that one handler can tell launches apart.
     */
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickerMediaResutl(boolean picked, int requestCode, List<MediaModel> resultData) {
        this.picked = picked;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return picked;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
