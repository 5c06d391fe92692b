// TextSurface replacement.
package su.levenetc.android.textsurface;

import android.graphics.*;

import java.util.*;

import static su.levenetc.android.textsurface.contants.Align.*;

public class Text {
    public final RectF bounds;
    public final List<Path> clips = new ArrayList<>();
    public int color, alpha;
    public float offsetX;
    private final String value;
    private final Paint paint;

    Text(TextBuilder b) {
        value = b.value;
        paint = new Paint(b.paint);
        paint.setTextSize(b.size);
        color = b.color;
        alpha = b.alpha;
        float width = paint.measureText(value), height = paint.descent() - paint.ascent();
        float x = -width / 2, y = -height / 2;
        if (b.anchor != null) {
            RectF a = b.anchor.bounds;
            boolean center = (b.align & CENTER_OF) != 0;
            x = center ? a.centerX() - width / 2 : a.left;
            y = (b.align & BOTTOM_OF) != 0 ? a.bottom : center ? a.centerY() - height / 2 : a.top;
        }
        bounds = new RectF(x, y, x + width, y + height);
    }

    void draw(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.save();
        canvas.translate(offsetX, 0);
        if (!clips.isEmpty()) {
            Path clip = new Path();
            for (Path path : clips) clip.addPath(path);
            canvas.clipPath(clip);
        }
        canvas.drawText(value, bounds.left, bounds.top - paint.ascent(), paint);
        canvas.restore();
    }
}
