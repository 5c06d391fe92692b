// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import android.graphics.*;

import su.levenetc.android.textsurface.Text;

public class ShapeReveal extends SurfaceAnimation {
    public abstract static class Shape {
        boolean hides;

        abstract void addShape(Path out, RectF r, float progress);
    }

    private final Shape shape;
    private final boolean hideOnEnd;
    private final Path path = new Path();

    private ShapeReveal(Text text, long duration, Shape shape, boolean hideOnEnd) {
        super(text, duration);
        this.shape = shape;
        this.hideOnEnd = hideOnEnd;
    }

    public static ShapeReveal create(Text text, long duration, Shape shape, boolean hideOnEnd) {
        return new ShapeReveal(text, duration, shape, hideOnEnd);
    }

    @Override
    void start() {
        if (!shape.hides) text.alpha = 255;
        text.clips.add(path);
    }

    @Override
    void step() {
        path.rewind();
        shape.addShape(path, text.bounds, progress);
    }

    @Override
    void end() {
        text.clips.remove(path);
        if ((shape.hides || hideOnEnd) && text.clips.isEmpty()) text.alpha = 0;
    }
}
