// TextSurface replacement.
package su.levenetc.android.textsurface.animations;

public class Delay extends SurfaceAnimation {
    private Delay(long duration) { super(null, duration); }
    public static Delay duration(long duration) { return new Delay(duration); }
}
