// A small replacement of the TextSurface library's animation groups, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

import java.util.Collection;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

/** Children run one after another (Sequential) or together, lasting as long as the longest (Parallel). */
abstract class Group extends SurfaceAnimation {
    private final boolean sequential;
    private final SurfaceAnimation[] children;

    Group(boolean sequential, SurfaceAnimation[] children) {
        super(null, length(sequential, children));
        this.sequential = sequential;
        this.children = children;
    }

    private static long length(boolean sequential, SurfaceAnimation[] children) {
        long length = 0;
        for (SurfaceAnimation c : children) length = sequential ? length + c.duration : Math.max(length, c.duration);
        return length;
    }

    @Override
    public void collectTexts(Collection<Text> out) {
        for (SurfaceAnimation child : children) child.collectTexts(out);
    }

    @Override
    public void update(TextSurface surface, long elapsed) {
        for (SurfaceAnimation child : children) {
            child.update(surface, elapsed);
            if (sequential) elapsed -= child.duration;
        }
    }
}
