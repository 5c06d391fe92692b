// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Alpha extends SurfaceAnimation {
    private int from;

    private Alpha(Text text, long duration) { super(text, duration); }
    public static Alpha hide(Text text, long duration) { return new Alpha(text, duration); }

    @Override
    void start() { from = text.alpha; }

    @Override
    void step() { text.alpha = Math.round(from * (1 - progress)); }
}
