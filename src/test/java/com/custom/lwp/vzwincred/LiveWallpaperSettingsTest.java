/*
 * Opens the settings screen beside a running engine and checks its title, the fps and size
 * preferences and the size choices. It then sets values through the preferences and checks that
 * the engine picked them up.
 */
package com.custom.lwp.vzwincred;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
    @Test
    public void choicesReachARunningWallpaper() {
        LiveWallpaper.FrameEngine engine = StartWallpaper.start();
        LiveWallpaperSettings screen = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
        assertEquals(screen.getString(R.string.settings_title), screen.getTitle().toString());
        EditTextPreference fps = (EditTextPreference) screen.findPreference("fps");
        ListPreference size = (ListPreference) screen.findPreference("size");
        assertEquals(screen.getString(R.string.preference_fps_title), fps.getTitle().toString());
        assertEquals(screen.getString(R.string.preference_size_title), size.getTitle().toString());
        assertArrayEquals(new CharSequence[] {"Small", "Medium", "Large"}, size.getEntries());

        size.setValue("75");
        fps.setText("20");
        // Setting the preference values stores them, which calls the engine's listener: size 75
        // reaches mSize, and fps 20 gives a delay of 1000 / 20 = 50 ms.
        assertEquals(75, engine.mSize);
        assertEquals(50, engine.mDelay);
    }
}
