// Plays the app's CookieThumperSample on a TextSurface and checks what it draws over time.
package com.sollevik.dxtt.checks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import su.levenetc.android.textsurface.TextSurface;

/**
 * Native graphics mode is needed so that drawing yields real pixels for inkedPixels to count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CookieThumperSampleTest {

    @Test
    public void linesAppearThenTheSequenceEnds() {
        Context context = RuntimeEnvironment.getApplication();
        // The surface is never attached to a window, so it is measured and laid out by hand at
        // 1080×1920; without this its width and height stay 0.
        TextSurface surface = new TextSurface(context);
        surface.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 1080, 1920);
        // idleFor advances this looper's clock and runs the tasks that fall due, so the 16 ms
        // animation steps run without real waiting.
        ShadowLooper looper = shadowOf(getMainLooper());

        CookieThumperSample.play(surface, context.getAssets());
        // Zero inked pixels right after play means nothing is visible before the first reveal.
        assertEquals("nothing drawn before the first reveal", 0, inkedPixels(surface));

        // About 8 s in, all seven lines have been revealed and none is hidden yet.
        looper.idleFor(Duration.ofMillis(8050));
        int partway = inkedPixels(surface);
        // The threshold of 5000 is small next to the 2,073,600 pixels of the surface; it only
        // shows that text is visible.
        assertTrue("text drawn partway: " + partway, partway > 5000);

        // The whole sequence lasts 10150 ms; after it nothing is left on the main looper.
        looper.idleFor(Duration.ofMillis(2500));
        // A next task time of ZERO means nothing is queued, so the surface has stopped scheduling
        // steps: 8050 + 2500 = 10550 ms is past the 10150 ms sequence.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        assertTrue("lines were hidden at the end", inkedPixels(surface) < partway);
    }

    private static int inkedPixels(View view) {
        // The bitmap is cleared to opaque black, and every pixel that is not exactly opaque black
        // counts as ink, so text drawn in pure black would count as nothing.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int inked = 0;
        for (int pixel : pixels) if (pixel != Color.BLACK) inked++;
        return inked;
    }
}
