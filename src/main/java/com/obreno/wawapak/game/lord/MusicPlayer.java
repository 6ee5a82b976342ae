/*
 * Plays one looping raw-resource track through a single MediaPlayer and keeps the volume as a 0–1
 * float. The volume survives across releases, so once it is set, later tracks reuse it; only the
 * first play reads the level from GameHelp settings. stop() releases the player, and only loopPlay
 * can create a new one.
 */
package com.obreno.wawapak.game.lord;

import android.content.Context;
import android.media.MediaPlayer;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;

/**
 * 背景音乐播放器：循环播放 res/raw 下的音乐
 *
 */
public class MusicPlayer {

    private Context context;
    private MediaPlayer player;
    /** 当前播放的资源id */
    private int resId = -1;
    /** 音量 0~1；-1 表示还没设过 */
    private float volume = -1;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /**
     * 循环播放指定的 raw 资源；正在放同一首时不重新开始
     */
    public void loopPlay(int rawResId) {
        // Asking for the track already loaded does not restart it; a paused player simply resumes.
        if (player != null && resId == rawResId) {
            if (!player.isPlaying()) {
                player.start();
            }
            return;
        }
        // The old player is released before the new one is created, so a failed create leaves no
        // player at all.
        release();
        try {
            player = MediaPlayer.create(context, rawResId);
        } catch (Exception e) {
            LogWawa.e("MusicPlayer create error:" + e);
            player = null;
        }
        if (player == null) {
            return;
        }
        resId = rawResId;
        player.setLooping(true);
        if (volume < 0) {
            // 还没设过音量：按设置里的音乐音量，静音时为 0
            volume = (GameHelp.soundandmusic ? Math.max(0, Math.min(100, GameHelp.musicVolume)) : 0) / 100f;
        }
        player.setVolume(volume, volume);
        player.start();
    }

    /**
     * 继续播放暂停的音乐
     */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 停止并释放，之后需要 loopPlay 才会再播放
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
        release();
    }

    /**
     * @param musicVolume 音量 0~100
     */
    public void resetVolume(int musicVolume) {
        // Clamped and scaled the same way, so 150 gives 1.0 and -5 gives 0. The value is kept for
        // later tracks even when no player exists.
        volume = Math.max(0, Math.min(100, musicVolume)) / 100f;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Resetting the id makes the next loopPlay create a new player even for the same resource.
        resId = -1;
    }
}
