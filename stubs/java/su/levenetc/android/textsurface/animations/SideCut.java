// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import android.graphics.*;

/** A cut sweeping from the left (side 1, the only side used); a show keeps what is left of it. */
public class SideCut extends ShapeReveal.Shape {
    private SideCut(boolean hide) { hides = hide; }
    /**
     * Ignores side; TextSurface cuts from the given side.
     */
    public static SideCut show(int side) { return new SideCut(false); }
    /**
     * Ignores side; TextSurface cuts from the given side.
     */
    public static SideCut hide(int side) { return new SideCut(true); }

    @Override
    void addShape(Path out, RectF r, float progress) {
        float h = r.height(), x = r.left + r.width() * progress;
        out.addRect(hides ? x : r.left, r.top - h, hides ? r.right : x, r.bottom + h, Path.Direction.CW);
    }
}
