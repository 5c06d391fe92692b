// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import android.animation.ArgbEvaluator;

import su.levenetc.android.textsurface.Text;

public class ChangeColor extends SurfaceAnimation {
    private final int to;
    private int from;

    private ChangeColor(Text text, long duration, int to) {
        super(text, duration);
        this.to = to;
    }

    public static ChangeColor to(Text text, long duration, int color) { return new ChangeColor(text, duration, color); }

    @Override
    void start() { from = text.color; }

    @Override
    void step() { text.color = (Integer) new ArgbEvaluator().evaluate(progress, from, to); }
}
