// A small replacement of the TextSurface library's SideCut, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import android.graphics.Path;
import android.graphics.RectF;

/** A straight vertical cut that sweeps across the text from one side (1 = left, else right). */
public class SideCut implements ShapeReveal.Shape {
    private final int side;
    private final boolean hide;

    private SideCut(int side, boolean hide) {
        this.side = side;
        this.hide = hide;
    }

    public static SideCut show(int side) { return new SideCut(side, false); }
    public static SideCut hide(int side) { return new SideCut(side, true); }

    @Override
    public boolean hides() { return hide; }

    @Override
    public void addShape(Path out, RectF r, float progress) {
        float h = r.height(), x = side == 1 ? r.left + r.width() * progress : r.right - r.width() * progress;
        // A show keeps what lies between the starting side and the cut, a hide the rest.
        boolean keepLeft = (side == 1) != hide;
        out.addRect(keepLeft ? r.left : x, r.top - h, keepLeft ? x : r.right, r.bottom + h, Path.Direction.CW);
    }
}
