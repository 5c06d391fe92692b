// A small replacement of the TextSurface library's ChangeColor, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import android.animation.ArgbEvaluator;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/** Blends a text's colour from its colour at the start to the given one. */
public class ChangeColor extends SurfaceAnimation {
    private final int to;
    private int from;

    private ChangeColor(Text text, long duration, int to) {
        super(text, duration);
        this.to = to;
    }

    public static ChangeColor to(Text text, long duration, int color) { return new ChangeColor(text, duration, color); }

    @Override
    protected void onStart(TextSurface surface) { from = text.getColor(); }

    @Override
    protected void onProgress(TextSurface surface, float progress) {
        text.setColor((Integer) new ArgbEvaluator().evaluate(progress, from, to));
    }
}
