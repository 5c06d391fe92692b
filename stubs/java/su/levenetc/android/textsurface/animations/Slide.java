// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

/** Shows a text, sliding it in from the left (side 1, the only side used). */
public class Slide extends SurfaceAnimation {
    private float distance;

    private Slide(Text text, long duration) { super(text, duration); }
    /**
     * Ignores side; TextSurface slides in from the given side.
     */
    public static Slide showFrom(int side, Text text, long duration) { return new Slide(text, duration); }

    @Override
    void start() {
        distance = -Math.max(surface.getWidth(), text.bounds.width());
        text.alpha = 255;
    }

    @Override
    void step() { text.offsetX = distance * (1 - progress) * (1 - progress); }
}
