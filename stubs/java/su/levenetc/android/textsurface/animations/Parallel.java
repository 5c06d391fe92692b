// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

public class Parallel extends Sequential {
    public Parallel(SurfaceAnimation... children) { super(false, children); }
}
