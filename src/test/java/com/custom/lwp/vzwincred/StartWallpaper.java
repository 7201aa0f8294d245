/*
 * Test helpers and a runnable entry for the wallpaper under Robolectric. start drives an engine
 * through the calls a host makes, and draw renders its current frame into a bitmap. run plays
 * three seconds, saves that frame as a PNG and prints its frame, speed and size.
 */
package com.custom.lwp.vzwincred;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part under Robolectric, which stands in for Android here.
 * Run with: mvn -q test -Dtest=StartWallpaper
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWallpaper {
    /** Creates the service and its engine as the wallpaper manager would, and shows it on a 480 x 800 surface. */
    static LiveWallpaper.FrameEngine start() {
        LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
        LiveWallpaper.FrameEngine engine = (LiveWallpaper.FrameEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
        // Visibility comes last: drawFrame returns at once while mVisible is false, so the surface
        // change above drew nothing, and this call draws the first frame and starts the loop.
        engine.onVisibilityChanged(true);
        return engine;
    }

    static Bitmap draw(LiveWallpaper.FrameEngine engine) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Calls draw on an off-screen canvas, outside lockCanvas, so pixels can be read without
        // advancing mFrame.
        engine.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void run() throws Exception {
        LiveWallpaper.FrameEngine engine = start();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
            draw(engine).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The speed is derived back from the delay by integer division, so 50 ms prints 20 fps and
        // 66 ms prints 15.
        System.out.println("target/wallpaper.png shows frame "
                + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.drawable.n01 + engine.mFrame)
                + " at " + (1000 / engine.mDelay) + " fps, size " + engine.mSize + "%");
    }
}
