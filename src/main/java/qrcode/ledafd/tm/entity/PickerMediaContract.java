/*
 * ActivityResultContract that turns a PickerMediaParameter into the launch intent and the picker's
 * reply into a PickerMediaResutl.
 */
package qrcode.ledafd.tm.entity;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import qrcode.ledafd.tm.activty.PickerMediaActivity;

/**
 * Opens PickerMediaActivity with the options under "PickerMediaOptions". It answers result code
 * 1000 with the picked list under the same key; the options' request code is handed back.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    /**
     * Stored in createIntent because parseResult only receives the result code and intent; it
     * always holds the most recent launch's code, and a freshly created contract starts at 0.
     */
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        requestCode = input.getRequestCode();
        return new Intent(context, PickerMediaActivity.class).putExtra("PickerMediaOptions", input);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        // Any other result code, or a null intent as after a back press, gives picked false and
        // null data.
        boolean picked = resultCode == 1000 && intent != null;
        return new PickerMediaResutl(picked, requestCode, picked ? intent.<MediaModel>getParcelableArrayListExtra("PickerMediaOptions") : null);
    }
}
