/*
 * Draws a horizontal hue gradient over the whole view and turns a touch into a fully saturated,
 * full-brightness colour for a listener. The shader is rebuilt on every size change and onDraw
 * fills the view with it. onTouchEvent maps the finger's x to a hue with the same even spacing the
 * gradient uses.
 */
package qrcode.ledafd.tm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A left-to-right band of all hues (red, yellow, green, cyan, blue, magenta, red). Touching it
 * reports the colour under the finger.
 */
public class ColorPickerView extends View {
    /**
     * Red at both ends closes the wheel; with null positions the seven stops are spread evenly, 60
     * degrees of hue apart.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint();
    private ColorChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The band runs through the hues evenly, so x gives the hue: 0 at the left, 360 at the right.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        // At half the width the hue is 180, giving cyan; a touch left of the view is clamped to 0,
        // giving red.
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(new float[]{360f * x / getWidth(), 1f, 1f}));
        }
        // Returns true for every event, ACTION_DOWN included, so moves keep arriving while the
        // finger drags.
        return true;
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }
}
