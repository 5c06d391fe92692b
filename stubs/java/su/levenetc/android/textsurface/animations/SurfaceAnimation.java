// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.*;

/** update() gets the time since the step's own start and tells whether it still runs. */
public abstract class SurfaceAnimation {
    final Text text;
    long duration;
    TextSurface surface;
    /** 0..1; 1 once the step has ended. */
    float progress;

    SurfaceAnimation(Text text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    public boolean update(TextSurface surface, long elapsed) {
        if (elapsed >= 0 && progress < 1) {
            if (this.surface == null) {
                this.surface = surface;
                if (text != null) surface.texts.add(text);
                start();
            }
            progress = elapsed >= duration ? 1f : elapsed / (float) duration;
            step();
            if (progress == 1) end();
        }
        return progress < 1;
    }

    void start() {}
    void step() {}
    void end() {}
}
