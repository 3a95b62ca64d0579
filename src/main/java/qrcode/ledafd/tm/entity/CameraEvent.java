/*
 * Immutable EventBus message carrying one int, which subscribers read with getPos.
 */
package qrcode.ledafd.tm.entity;

/**
 * Posted when a main tab is selected; pos is the tab position.
 */
public class CameraEvent {
    private final int pos;

    public CameraEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
