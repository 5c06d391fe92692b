// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import android.graphics.*;

import su.levenetc.android.textsurface.Text;

/** Moves the camera until the text (with padding) is in view, or at the centre. */
public class TransSurface extends SurfaceAnimation {
    private final float padding;
    private boolean center;
    private final PointF from = new PointF(), to = new PointF();

    public TransSurface(long duration, Text text, float padding) {
        super(text, duration);
        this.padding = padding;
    }

    public static TransSurface toCenter(Text text, long duration) {
        TransSurface move = new TransSurface(duration, text, 0);
        move.center = true;
        return move;
    }

    @Override
    void start() {
        RectF r = text.bounds;
        from.set(surface.camera);
        to.x = center ? r.centerX() : intoView(from.x, surface.getWidth() / 2f, r.left, r.right);
        to.y = center ? r.centerY() : intoView(from.y, surface.getHeight() / 2f, r.top, r.bottom);
    }

    private float intoView(float camera, float half, float low, float high) {
        return Math.min(Math.max(camera, high + padding - half), low - padding + half);
    }

    @Override
    void step() {
        float f = (float) (1 - Math.cos(Math.PI * progress)) / 2;
        surface.camera.set(from.x + (to.x - from.x) * f, from.y + (to.y - from.y) * f);
    }
}
