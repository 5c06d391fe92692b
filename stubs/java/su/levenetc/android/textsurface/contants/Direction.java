// A small replacement of the TextSurface library's Direction constants, written for this project from its callers.
package su.levenetc.android.textsurface.contants;

public interface Direction {
    /** A circle that grows outwards from the text's centre. */
    int OUT = 1;
}
