// A small replacement of the TextSurface library's ShapeReveal, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import android.graphics.Path;
import android.graphics.RectF;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/**
 * Shows or hides a text through a growing or shrinking clip shape. While several reveals run on
 * one text it is drawn inside the union of their shapes; a hide leaves the text invisible only
 * when no other reveal of it still runs.
 */
public class ShapeReveal extends SurfaceAnimation {
    /** The clip shape: the visible part of the text's bounds at a progress 0..1. */
    public interface Shape {
        boolean hides();

        void addShape(Path out, RectF bounds, float progress);
    }

    private final Shape shape;
    private final boolean hideOnEnd;
    private float progress;

    private ShapeReveal(Text text, long duration, Shape shape, boolean hideOnEnd) {
        super(text, duration);
        this.shape = shape;
        this.hideOnEnd = hideOnEnd;
    }

    public static ShapeReveal create(Text text, long duration, Shape shape, boolean hideOnEnd) {
        return new ShapeReveal(text, duration, shape, hideOnEnd);
    }

    public void addShape(Path out, RectF bounds) { shape.addShape(out, bounds, progress); }

    @Override
    protected void onStart(TextSurface surface) {
        if (!shape.hides()) text.setAlpha(255);
        text.getReveals().add(this);
    }

    @Override
    protected void onProgress(TextSurface surface, float progress) { this.progress = progress; }

    @Override
    protected void onEnd(TextSurface surface) {
        text.getReveals().remove(this);
        if ((shape.hides() || hideOnEnd) && text.getReveals().isEmpty()) text.setAlpha(0);
    }
}
