// TextSurface replacement.
package su.levenetc.android.textsurface.contants;

public interface Direction {
    int OUT = 1;
}
