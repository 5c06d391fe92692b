// A small replacement of the TextSurface library's Circle, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A circle on the text's centre that starts at the given radius and grows (Direction.OUT, the
 * only direction here) until it covers the whole text.
 */
public class Circle implements ShapeReveal.Shape {
    private final float radius;

    private Circle(float radius) { this.radius = radius; }
    public static Circle show(float radius, int direction) { return new Circle(radius); }

    @Override
    public boolean hides() { return false; }

    @Override
    public void addShape(Path out, RectF r, float progress) {
        float full = (float) Math.hypot(r.width(), r.height()) / 2, start = Math.min(radius, full);
        out.addCircle(r.centerX(), r.centerY(), start + (full - start) * progress, Path.Direction.CW);
    }
}
