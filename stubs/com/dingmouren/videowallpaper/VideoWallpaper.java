/*
 * Keeps the video path and mute flag in private shared preferences that this live wallpaper
 * service reads. setToWallPaper stores the path and, unless this service is already the live
 * wallpaper, opens the system's live wallpaper change screen for it, falling back to the live
 * wallpaper chooser. Each engine listens for preference changes: a new path reopens the player,
 * and a mute change resets its volume. The looping player plays on the wallpaper surface while
 * visible, pauses when hidden, and is released when the surface or engine goes away.
 */
package com.dingmouren.videowallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import uikit.core.widget.HttpClient;

/**
 * Stand-in for the outside video wallpaper library (com.dingmouren.videowallpaper, not on the class path): a
 * live wallpaper service that loops the chosen video on the home screen, muted or with sound. setToWallPaper
 * stores the video and asks the system (WallpaperManager's live wallpaper intent) to make this service the
 * wallpaper; a running wallpaper switches to a new video or sound setting at once. For the system to offer it,
 * the manifest declares this class as a service with android.permission.BIND_WALLPAPER, an intent filter for
 * android.service.wallpaper.WallpaperService and its android.service.wallpaper meta-data.
 */
public class VideoWallpaper extends WallpaperService {
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "path";
    private static final String KEY_SILENT = "silent";

    public void setToWallPaper(Context context, String videoPath) {
        prefs(context).edit().putString(KEY_PATH, videoPath).apply();
        WallpaperInfo current = WallpaperManager.getInstance(context).getWallpaperInfo();
        ComponentName self = new ComponentName(context, VideoWallpaper.class);
        if (current != null && self.equals(current.getComponent())) return;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, self);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    public static void setVoiceSilence(Context context) {
        prefs(context).edit().putBoolean(KEY_SILENT, true).apply();
    }

    public static void setVoiceNormal(Context context) {
        prefs(context).edit().putBoolean(KEY_SILENT, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private MediaPlayer player;
        private SurfaceHolder holder;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            prefs(VideoWallpaper.this).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            holder = surfaceHolder;
            open();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            holder = null;
            close();
        }

        @Override
        public void onDestroy() {
            prefs(VideoWallpaper.this).unregisterOnSharedPreferenceChangeListener(this);
            close();
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences p, String key) {
            if (KEY_PATH.equals(key)) open();
            else if (KEY_SILENT.equals(key)) applyVolume();
        }

        private void open() {
            close();
            String path = prefs(VideoWallpaper.this).getString(KEY_PATH, null);
            if (holder == null || path == null || path.length() == 0) return;
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setSurface(holder.getSurface());
                mp.setDataSource(HttpClient.mapUrl(path));
                mp.setLooping(true);
                player = mp;
                applyVolume();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer p) {
                        if (isVisible()) p.start();
                    }
                });
                mp.prepareAsync();
            } catch (Exception e) {
                player = null;
                mp.release();
            }
        }

        private void applyVolume() {
            if (player == null) return;
            float v = prefs(VideoWallpaper.this).getBoolean(KEY_SILENT, false) ? 0f : 1f;
            player.setVolume(v, v);
        }

        private void close() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
