/*
 * Started service that plays the default alarm ringtone on the alarm stream in a loop, from the
 * first start command until the service is destroyed. A single MediaPlayer lives in a field. Later
 * start commands do nothing while that player exists, and onDestroy releases it. Binding is not
 * supported.
 */
package com.pridanex.scout.scoutclient.utils;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;

import java.io.IOException;

import scout.common.AppLogger;

/**
 * Find-my-phone: loops the default alarm sound until the service is stopped
 * (started and stopped by PushyNotificationReceiver).
 */
public class MusicService extends Service {
    private static final String TAG = MusicService.class.getSimpleName();
    private MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start builds a player; without this check each repeated start would add
        // another looping sound.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                // The stream type has to be set before prepare to take effect.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException | IllegalStateException e) {
                // On failure the unprepared player stays in the field, so later starts skip it
                // until onDestroy releases it.
                AppLogger.error(TAG, "Exception : " + e.getMessage());
            }
        }
        // The system does not restart the service after killing it, so the alarm does not resume
        // by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
