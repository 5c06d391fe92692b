// A small replacement of the TextSurface library's Slide, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/** Makes a text visible and slides it, slowing down, from one side (1 = left, else right) to its place. */
public class Slide extends SurfaceAnimation {
    private final int side;
    private float distance;

    private Slide(int side, Text text, long duration) {
        super(text, duration);
        this.side = side;
    }

    public static Slide showFrom(int side, Text text, long duration) { return new Slide(side, text, duration); }

    @Override
    protected void onStart(TextSurface surface) {
        distance = Math.max(surface.getWidth(), text.getWidth()) * (side == 1 ? -1 : 1);
        text.setAlpha(255);
    }

    @Override
    protected void onProgress(TextSurface surface, float progress) {
        text.setOffsetX(distance * (1 - progress) * (1 - progress));
    }
}
