/*
 * Renders the home screen once, for a person to look at rather than to assert on: it starts
 * HomeActivity, waits for the first list rows, prints every visible text, and saves the picture as
 * target/home.png. The window and then each showing dialog are drawn into one bitmap. Dialogs have
 * their own windows, which the decor view's draw does not include. Config fixes the screen at
 * 360×640 dp at xhdpi, that is 720×1280 pixels. Native graphics mode makes the canvas produce real
 * pixels.
 */
package com.sollevik.dxtt;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.dxtt.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (not a test; the default test run skips it): HomeActivity against the server
 * replacement; prints the screen's texts and saves target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome extends ServerTest {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.base());
        HomeActivity home = startHome();
        RecyclerView rows = home.findViewById(R.id.id_recyclerview);
        waitFor(() -> rows.getChildCount() > 0);
        View window = home.getWindow().getDecorView();
        System.out.println("== screen ==\n" + texts(window));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View view = dialog.getWindow().getDecorView();
            System.out.println("== dialog ==\n" + texts(view));
            // Each showing dialog first darkens everything drawn so far with a half-transparent
            // black wash, so two dialogs darken the screen twice.
            canvas.drawColor(0x80000000);
            int saved = canvas.save();
            // Centres the dialog on the window: a 600-pixel-wide dialog on the 720-pixel window is
            // shifted right by 60.
            canvas.translate((window.getWidth() - view.getWidth()) / 2f, (window.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(saved);
        }
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE yields nothing, and its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Depth-first, in child order; each non-empty text goes on its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
