/*
 * Shared no-op click listener: the single INSTANCE, created in the static initialiser, ignores
 * every click.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final qrcode.ledafd.tm.activty.EmptyClickListener INSTANCE;


    public final void onClick(View it) {}

    EmptyClickListener() {
    }
    static {
        INSTANCE = new qrcode.ledafd.tm.activty.EmptyClickListener();
    }
}
