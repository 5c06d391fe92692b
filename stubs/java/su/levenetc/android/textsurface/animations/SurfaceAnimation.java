// A small replacement of the TextSurface library's animation base, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import java.util.Collection;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/**
 * A timed step on a surface. update() gets the time since this step's own start: it starts the
 * step once that time is reached, then reports progress 0..1 and ends it exactly once.
 */
public abstract class SurfaceAnimation {
    protected final Text text;
    protected final long duration;
    private boolean started, ended;

    protected SurfaceAnimation(Text text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    public long getDuration() { return duration; }

    public void collectTexts(Collection<Text> out) {
        if (text != null) out.add(text);
    }

    public void update(TextSurface surface, long elapsed) {
        if (elapsed < 0 || ended) return;
        if (!started) onStart(surface);
        started = true;
        onProgress(surface, duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration));
        if (elapsed < duration) return;
        ended = true;
        onEnd(surface);
    }

    protected void onStart(TextSurface surface) {}
    protected void onProgress(TextSurface surface, float progress) {}
    protected void onEnd(TextSurface surface) {}
}
