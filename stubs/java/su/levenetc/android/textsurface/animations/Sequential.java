// A small replacement of the TextSurface library's Sequential, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

/** Runs its children one after another. */
public class Sequential extends Group {
    public Sequential(SurfaceAnimation... children) { super(true, children); }
}
