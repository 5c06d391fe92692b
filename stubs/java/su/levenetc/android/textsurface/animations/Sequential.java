// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.TextSurface;

public class Sequential extends SurfaceAnimation {
    private final boolean inTurn;
    private final SurfaceAnimation[] children;

    public Sequential(SurfaceAnimation... children) { this(true, children); }

    Sequential(boolean inTurn, SurfaceAnimation[] children) {
        super(null, 0);
        this.inTurn = inTurn;
        this.children = children;
        for (SurfaceAnimation c : children) duration = inTurn ? duration + c.duration : Math.max(duration, c.duration);
    }

    @Override
    public boolean update(TextSurface surface, long elapsed) {
        boolean running = false;
        for (SurfaceAnimation child : children) {
            running |= child.update(surface, elapsed);
            if (inTurn) elapsed -= child.duration;
        }
        return running;
    }
}
