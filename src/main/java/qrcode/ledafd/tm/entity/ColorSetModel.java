/*
 * Immutable EventBus message from the colour picker that carries both colours and a type selector.
 * Receivers read the one field that type names, and because the colours are boxed, the other one
 * may be passed as null.
 */
package qrcode.ledafd.tm.entity;

/**
 * Posted by ColorSetActivity: type 7 sets the foreground (colorbefore), any other the background
 * (colorback).
 */
public class ColorSetModel {
    private final Integer colorback;
    private final int type;
    private final Integer colorbefore;

    public ColorSetModel(Integer colorback, int type, Integer colorbefore) {
        this.colorback = colorback;
        this.type = type;
        this.colorbefore = colorbefore;
    }

    public Integer getColorback() {
        return colorback;
    }

    public int getType() {
        return type;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }
}
