// Part of a small replacement of the TextSurface library (not served), written from its callers.
package su.levenetc.android.textsurface;

import android.content.Context;
import android.graphics.*;
import android.os.*;
import android.view.View;

import java.util.*;

import su.levenetc.android.textsurface.animations.SurfaceAnimation;

public class TextSurface extends View {
    /** The surface point at the view's centre; texts are laid out around 0,0. */
    public final PointF camera = new PointF();
    public final Set<Text> texts = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceAnimation animation;
    private long startTime;

    public TextSurface(Context context) { super(context); }

    public void play(SurfaceAnimation animation) {
        handler.removeCallbacksAndMessages(null);
        texts.clear();
        this.animation = animation;
        startTime = SystemClock.uptimeMillis();
        step();
    }

    private void step() {
        if (animation.update(this, SystemClock.uptimeMillis() - startTime)) handler.postDelayed(this::step, 16);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f - camera.x, getHeight() / 2f - camera.y);
        for (Text text : texts) text.draw(canvas);
        canvas.restore();
    }
}
