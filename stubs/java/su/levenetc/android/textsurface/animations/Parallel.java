// A small replacement of the TextSurface library's Parallel, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

/** Runs its children together; it lasts as long as its longest child. */
public class Parallel extends Group {
    public Parallel(SurfaceAnimation... children) { super(false, children); }
}
