// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import android.graphics.*;

public class Circle extends ShapeReveal.Shape {
    private final float radius;

    private Circle(float radius) { this.radius = radius; }

    public static Circle show(float radius, int direction) { return new Circle(radius); }

    @Override
    void addShape(Path out, RectF r, float progress) {
        float full = (float) Math.hypot(r.width(), r.height()) / 2;
        out.addCircle(r.centerX(), r.centerY(), radius + (full - radius) * progress, Path.Direction.CW);
    }
}
