package com.custom.lwp.vzwincred;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings screen; what is chosen here goes to the default SharedPreferences. */
public class LiveWallpaperSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.settings);
    }
}
