/*
 * Runs as one Robolectric test. It resolves the launcher activity through the package manager from
 * the manifest instead of naming a class, builds it and prints it. After a real 3.5 s wait it
 * builds whatever activity the splash started and prints that too. It then lays that activity's
 * window out at a fixed 480x800, draws it into a bitmap under native graphics and writes the PNG.
 */
package com.norsario.dtgramin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn test -Dtest=Start): the stand-in server, then the launcher of the packaged manifest, the
 * splash, and the screen it opens, printed and saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on port " + StubServer.startOnce());
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, in which case the next
        // line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show(splash);
        // Real wall-clock time, not looper time. If the splash has started nothing by then,
        // getNextStartedActivity returns null and the next line fails.
        Thread.sleep(3500);
        Intent started = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so its decor view has content to measure and draw.
        Activity screen = Robolectric.buildActivity(type, started).setup().visible().get();
        show(screen);
        View root = screen.getWindow().getDecorView();
        // Exact measure specs make the screenshot the same size whatever display the test runs
        // with.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // NATIVE graphics mode lets this canvas produce real pixels. The quality of 100 is ignored
        // for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream does not create the target
        // directory, so it must already exist.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        System.out.println("texts: " + texts(activity.getWindow().getDecorView()));
    }
}
