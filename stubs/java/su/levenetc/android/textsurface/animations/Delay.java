// A small replacement of the TextSurface library's Delay, written for this project from its callers.
package su.levenetc.android.textsurface.animations;

/** Does nothing for a while. */
public class Delay extends SurfaceAnimation {
    private Delay(long duration) { super(null, duration); }
    public static Delay duration(long duration) { return new Delay(duration); }
}
