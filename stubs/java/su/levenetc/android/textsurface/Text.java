// A small replacement of the TextSurface library's Text, written for this project from its callers.
package su.levenetc.android.textsurface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import su.levenetc.android.textsurface.animations.ShapeReveal;
import su.levenetc.android.textsurface.contants.Align;

/**
 * One line of text in surface coordinates (the origin is the surface's centre before the camera
 * moves). Animations change its alpha, colour, horizontal offset and reveal clips.
 */
public class Text {
    private final String value;
    private final Paint paint;
    private final int align;
    private final Text anchor;
    private final List<ShapeReveal> reveals = new ArrayList<>();
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int color, alpha;
    private float offsetX;

    Text(String value, Paint paint, float size, int color, int alpha, int align, Text anchor) {
        this.value = value;
        this.paint = new Paint(paint);
        this.paint.setTextSize(size);
        this.color = color;
        this.alpha = alpha;
        this.align = align;
        this.anchor = anchor;
    }

    public float getWidth() { return paint.measureText(value); }
    public float getHeight() { return paint.descent() - paint.ascent(); }

    public float getX() {
        if (anchor == null) return -getWidth() / 2;
        if ((align & Align.CENTER_OF) == 0) return anchor.getX();
        return anchor.getX() + (anchor.getWidth() - getWidth()) / 2;
    }

    public float getY() {
        if (anchor == null) return -getHeight() / 2;
        if ((align & Align.BOTTOM_OF) != 0) return anchor.getY() + anchor.getHeight();
        if ((align & Align.CENTER_OF) != 0) return anchor.getY() + (anchor.getHeight() - getHeight()) / 2;
        return anchor.getY();
    }

    /** Bounds in surface coordinates, without the slide offset. */
    public RectF getBounds() {
        bounds.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        return bounds;
    }

    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setOffsetX(float offsetX) { this.offsetX = offsetX; }

    /** While any reveal runs the text is drawn only inside the union of their shapes. */
    public List<ShapeReveal> getReveals() { return reveals; }

    void draw(Canvas canvas) {
        if (alpha <= 0) return;
        paint.setColor(color);
        paint.setAlpha(alpha * Color.alpha(color) / 255);
        RectF r = getBounds();
        canvas.save();
        canvas.translate(offsetX, 0);
        if (!reveals.isEmpty()) {
            clip.rewind();
            for (ShapeReveal reveal : reveals) reveal.addShape(clip, r);
            canvas.clipPath(clip);
        }
        canvas.drawText(value, r.left, r.top - paint.ascent(), paint);
        canvas.restore();
    }
}
