/*
 * Launches the app under Robolectric and reports what its first screen shows. The share server is
 * started first and its bound origin is published through the share.server property. The launcher
 * class is resolved from the package manager, the activity is built with setup, and the main
 * looper is idled before the view tree is read and drawn.
 */
package cn.sollelor.wheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import shareserver.ShareServer;

/**
 * The start command (see README): starts the app as a phone's launcher does, from the manifest
 * (Robolectric creates its Application, then this opens its MAIN/LAUNCHER activity), with the
 * share server stand-in on a loopback port, then prints the texts on the screen and writes a PNG
 * of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, which is why the origin is read back from the server
        // instead of being built from a fixed number.
        ShareServer server = new ShareServer(0);
        System.setProperty("share.server", server.origin());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than a fixed name, so
        // a change of launcher activity needs no edit here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the activity posted during setup, so the printed texts and the picture
        // show the settled screen.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (" + context.getApplicationContext().getClass().getSimpleName() + "):");
        printTexts(root);
        // NATIVE graphics mode makes this draw real pixels; the bitmap takes the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children, so only visible text is
        // printed, in depth-first order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
