/*
 * Checks the packaged app and the engine under Robolectric. It tests that resource ids match their
 * names in R, and that this is the only wallpaper service, with its description, thumbnail and
 * settings screen. It also checks that frames advance at the set speed and wrap, and that a frame
 * is drawn centred at the chosen size.
 */
package com.custom.lwp.vzwincred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void packagedResourcesHaveTheIdsOfR() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.string.class, R.array.class, R.xml.class}) {
            for (Field field : type.getFields()) {
                // Each public field of these R classes must name the packaged resource entry its
                // id resolves to.
                assertEquals(field.getName(), context.getResources().getResourceEntryName(field.getInt(null)));
            }
        }
    }

    @Test
    public void listedInTheWallpaperPicker() throws Exception {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        WallpaperInfo info = new WallpaperInfo(context, services.get(0));
        assertEquals(LiveWallpaper.class.getName(), info.getServiceName());
        assertEquals(context.getString(R.string.description), info.loadDescription(context.getPackageManager()));
        assertNotNull(info.loadThumbnail(context.getPackageManager()));
        assertEquals(LiveWallpaperSettings.class.getName(), info.getSettingsActivity());
    }

    @Test
    public void playsTheFramesInALoopWhileVisible() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("fps", "10").commit();
        LiveWallpaper.FrameEngine engine = StartWallpaper.start();
        // start has already drawn the first frame; at 10 fps each post waits 100 ms, so one second
        // gives 10 more frames.
        int frame = engine.mFrame;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(frame + 10, engine.mFrame);

        engine.mFrame = LiveWallpaper.FRAMES - 1;
        // One 100 ms step draws once more, and 299 + 1 wraps to 0.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, engine.mFrame);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("fps", "").commit();
        // Empty fps text fails to parse, so the delay stays at 100 ms and one second takes the
        // frame from 0 to 10.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(10, engine.mFrame);

        engine.onVisibilityChanged(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Hiding the engine removes the pending post, so idling changes nothing.
        assertEquals(10, engine.mFrame);
    }

    @Test
    public void drawsTheFrameCentredAtTheChosenSize() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("size", "50").commit();
        Bitmap bitmap = StartWallpaper.draw(StartWallpaper.start());
        // At size 50 on 480 x 800 the frame spans x 120..359 and y 200..599; these corners carry
        // the frame's colour, and the four points just outside are black background.
        assertEquals(0xff888888, bitmap.getPixel(120, 200));
        assertEquals(0xff888888, bitmap.getPixel(359, 599));
        for (int[] outside : new int[][] {{119, 400}, {360, 400}, {240, 199}, {240, 600}}) {
            assertEquals(Color.BLACK, bitmap.getPixel(outside[0], outside[1]));
        }
    }
}
