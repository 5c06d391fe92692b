// A small replacement of the TextSurface library's Alpha, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/** Fades a text from its alpha at the start to fully transparent. */
public class Alpha extends SurfaceAnimation {
    private int from;

    private Alpha(Text text, long duration) { super(text, duration); }
    public static Alpha hide(Text text, long duration) { return new Alpha(text, duration); }

    @Override
    protected void onStart(TextSurface surface) { from = text.getAlpha(); }

    @Override
    protected void onProgress(TextSurface surface, float progress) { text.setAlpha(Math.round(from * (1 - progress))); }
}
