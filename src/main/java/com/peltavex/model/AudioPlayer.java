/*
 * Plays local sound files through one shared MediaPlayer reached via getInstance. play releases
 * any earlier player before building a new one, and stop releases it and reports whether it was
 * still playing, so at most one player is held at a time.
 */
package com.peltavex.model;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 音频播放
 */
public final class AudioPlayer {
    private static AudioPlayer instance;

    /**
     * 获取单例实例
     * @return
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private MediaPlayer player;

    /**
     * 播放文件
     * @param filePath
     * @throws IOException
     */
    public final void play(String filePath) throws IOException {
        if (player != null) {
            player.release();
        }
        File soundFile = new File(filePath);
        // The stream only supplies a file descriptor and is closed in finally; if prepare or start
        // throws, player still points at the new, unstarted instance.
        FileInputStream fis = new FileInputStream(soundFile);
        try {
            player = new MediaPlayer();
            player.setDataSource(fis.getFD());
            player.prepare();
            player.start();
        } finally {
            fis.close();
        }
    }

    /**
     * 获取播放器
     * @return
     */
    public final MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 停止播放
     * @return
     */
    public final boolean stop() {
        if ( player != null ) {
            try {
                // Read before release, because a released player cannot answer isPlaying.
                boolean playing = player.isPlaying();
                player.release();
                player = null;
                return playing;
            } catch (IllegalStateException e){
                // On this exception the field is not cleared, and the method falls through to
                // return false.
                e.printStackTrace();
            }
        }
        return false;
    }
}
