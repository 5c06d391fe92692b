// A small replacement of the TextSurface library's TextSurface view, written for this project from its callers.
package su.levenetc.android.textsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

import su.levenetc.android.textsurface.animations.SurfaceAnimation;

/**
 * Draws the texts of the animation it plays around its centre, shifted by a camera, and steps
 * that animation on the main looper about every 16 ms until its whole duration has passed.
 */
public class TextSurface extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Text> texts = new LinkedHashSet<>();
    private final Runnable tick = this::step;
    private SurfaceAnimation animation;
    private long startTime;
    private float cameraX, cameraY;

    public TextSurface(Context context) { super(context); }
    public TextSurface(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Stops what was playing, shows the texts of the given animation and starts it. */
    public void play(SurfaceAnimation animation) {
        handler.removeCallbacks(tick);
        texts.clear();
        animation.collectTexts(texts);
        this.animation = animation;
        startTime = SystemClock.uptimeMillis();
        step();
    }

    private void step() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        animation.update(this, elapsed);
        if (elapsed < animation.getDuration()) handler.postDelayed(tick, 16);
        invalidate();
    }

    public float getCameraX() { return cameraX; }
    public float getCameraY() { return cameraY; }

    /** Sets the surface point shown at the view's centre. */
    public void setCamera(float x, float y) {
        cameraX = x;
        cameraY = y;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f - cameraX, getHeight() / 2f - cameraY);
        for (Text text : texts) text.draw(canvas);
        canvas.restore();
    }
}
