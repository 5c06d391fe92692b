// TextSurface replacement.
package su.levenetc.android.textsurface.contants;

public interface Align {
    int SURFACE_CENTER = 1, BOTTOM_OF = 2, CENTER_OF = 4;
}
