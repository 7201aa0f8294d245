/*
 * Runs a frame-by-frame animated wallpaper. The service gives the host a FrameEngine, which reads
 * size and speed from the default SharedPreferences and keeps them current through its change
 * listener. While the engine is visible, drawFrame draws one frame, advances the index and posts
 * itself again after mDelay milliseconds, so the posted Runnable is the loop. Hiding the engine or
 * losing the surface removes the pending post and stops it.
 */
package com.custom.lwp.vzwincred;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Plays the frames n01 ... n300 in a loop, at the speed of the "fps" preference,
 * each frame centred and scaled to the "size" preference (percent of the screen).
 */
public class LiveWallpaper extends WallpaperService {
    static final int FRAMES = 300;

    @Override
    public Engine onCreateEngine() {
        return new FrameEngine();
    }

    class FrameEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final Handler mHandler = new Handler();
        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        private SharedPreferences mPrefs;
        private boolean mVisible;
        int mFrame;
        long mDelay = 1000 / 15; // until a good fps has been read
        int mSize;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Writes the defaults from R.xml.settings before the first read; with false it does so
            // only if they were not applied before, so the user's choices stay.
            PreferenceManager.setDefaultValues(LiveWallpaper.this, R.xml.settings, false);
            mPrefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // Loads the starting values; the null key is ignored because every value is read again
            // on each call.
            onSharedPreferenceChanged(mPrefs, null);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawFrame);
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            mSize = Integer.parseInt(prefs.getString("size", null));
            try {
                int fps = Integer.parseInt(prefs.getString("fps", null));
                if (fps > 0) {
                    // Integer division: 20 fps gives 50 ms and 15 gives 66 ms; zero, negative or
                    // unparsable text leaves the previous delay.
                    mDelay = 1000 / fps;
                }
            } catch (NumberFormatException e) {
                // the fps field is free text: keep the last good speed
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        void drawFrame() {
            // Removing first means a call from onVisibilityChanged or onSurfaceChanged while a
            // post is pending does not start a second loop.
            mHandler.removeCallbacks(mDrawFrame);
            if (!mVisible) {
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = holder.lockCanvas();
            if (c != null) {
                try {
                    draw(c);
                } finally {
                    holder.unlockCanvasAndPost(c);
                }
            }
            // Wraps after the last frame, 299 to 0, so the index stays in 0..299.
            mFrame = (mFrame + 1) % FRAMES;
            mHandler.postDelayed(mDrawFrame, mDelay);
        }

        /** Draws the current frame on a black canvas, centred, at mSize percent of its width and height. */
        void draw(Canvas c) {
            // On a 480 x 800 canvas at size 50: w = 240, h = 400, left = 120, top = 200, so the
            // frame covers x 120..359 and y 200..599.
            int w = c.getWidth() * mSize / 100;
            int h = c.getHeight() * mSize / 100;
            int left = (c.getWidth() - w) / 2;
            int top = (c.getHeight() - h) / 2;
            c.drawColor(Color.BLACK);
            // Relies on the ids of n01 to n300 following each other in order, so mFrame 0..299
            // maps to n01..n300.
            Drawable frame = getResources().getDrawable(R.drawable.n01 + mFrame);
            frame.setBounds(left, top, left + w, top + h);
            frame.draw(c);
        }
    }
}
