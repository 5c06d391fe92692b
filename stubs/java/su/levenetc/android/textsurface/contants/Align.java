// A small replacement of the TextSurface library's Align flags, written for this project from its callers.
package su.levenetc.android.textsurface.contants;

/** Where a Text sits; the flags combine with |. */
public interface Align {
    /** Centred on the surface's origin (its centre before the camera moves). */
    int SURFACE_CENTER = 1;
    /** Just below the anchor text, left edges lined up unless CENTER_OF is also set. */
    int BOTTOM_OF = 2;
    /** Centred on the anchor text (only horizontally when combined with BOTTOM_OF). */
    int CENTER_OF = 4;
}
