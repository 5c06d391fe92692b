// A small replacement of the TextSurface library's TransSurface, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import android.graphics.RectF;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/**
 * Moves the surface's camera smoothly: just far enough that the text, with padding around it, is
 * in view, or (toCenter) until the text is at the view's centre.
 */
public class TransSurface extends SurfaceAnimation {
    private final float padding;
    private final boolean center;
    private float fromX, fromY, toX, toY;

    public TransSurface(long duration, Text text, float padding) { this(duration, text, padding, false); }

    private TransSurface(long duration, Text text, float padding, boolean center) {
        super(text, duration);
        this.padding = padding;
        this.center = center;
    }

    public static TransSurface toCenter(Text text, long duration) { return new TransSurface(duration, text, 0, true); }

    @Override
    protected void onStart(TextSurface surface) {
        RectF r = text.getBounds();
        fromX = surface.getCameraX();
        fromY = surface.getCameraY();
        toX = center ? r.centerX() : intoView(fromX, surface.getWidth() / 2f, r.left, r.right);
        toY = center ? r.centerY() : intoView(fromY, surface.getHeight() / 2f, r.top, r.bottom);
    }

    private float intoView(float camera, float half, float low, float high) {
        if (high + padding > camera + half) camera = high + padding - half;
        if (low - padding < camera - half) camera = low - padding + half;
        return camera;
    }

    @Override
    protected void onProgress(TextSurface surface, float progress) {
        float f = (float) (1 - Math.cos(Math.PI * progress)) / 2;
        surface.setCamera(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
    }
}
