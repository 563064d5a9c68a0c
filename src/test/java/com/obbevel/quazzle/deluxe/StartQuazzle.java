/*
 * Builds QuazzleActivity through an ActivityController so the same controller can later pause,
 * stop and destroy it. After TestServer.settle, the decor view is drawn into a bitmap of its own
 * size and written as PNG, and then printTexts walks the view tree. Native graphics mode and the
 * fixed 360 by 640 dp extra-high-density qualifiers make drawing produce real pixels at a known
 * size.
 */
package com.obbevel.quazzle.deluxe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs QuazzleActivity through its lifecycle against the score server
 * stand-in, saves what the screen shows to target/screen.png and prints the texts on it. Not part
 * of the default test set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartQuazzle {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        ActivityController<QuazzleActivity> controller = Robolectric.buildActivity(QuazzleActivity.class).setup();
        QuazzleActivity activity = controller.get();
        TestServer.settle();
        View root = activity.getWindow().getDecorView();
        // At xhdpi, 360 by 640 dp comes to 720 by 1280 pixels, four bytes each in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target if it is absent; its result is ignored, and the stream below
        // throws if the directory still does not exist.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + " saved to target/screen.png; texts on it:");
        printTexts(root);
        controller.pause().stop().destroy();
        System.out.println("QuazzleActivity went through its lifecycle.");
    }

    private static void printTexts(View view) {
        // Only shown TextViews with non-empty text are printed, indented by two spaces, in
        // depth-first order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
