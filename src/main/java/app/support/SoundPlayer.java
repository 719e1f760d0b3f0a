/*
 * Plays one short sound at a time through a single static MediaPlayer. Starting a new sound stops
 * and releases any current player before a fresh one is created. When playback completes, the
 * listener releases the player and clears the static field, so the next call takes the null
 * branch.
 */
package app.support;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanvilix.zhenlian.application.SampleApplication;

public class SoundPlayer {
    private static MediaPlayer player = null;

    public static MediaPlayer setPlayer(MediaPlayer player) {
        SoundPlayer.player = player;
        return player;
    }

    /**
     * Uses the application context and swallows every exception. This includes the null pointer
     * raised when MediaPlayer.create returns null for a resource that cannot be played.
     */
    public static void playSound(int soundRes){
            try {
                startPlayback(SampleApplication.getIntance(),soundRes);
            }catch (Exception e){
                // playback errors are ignored
            }
    }

    public static void startPlayback(final Context context,final int id) {
        if (player == null) {
            player=MediaPlayer.create(context,id);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    // Clearing the field after release stops the next call from touching a
                    // released player.
                    setPlayer(null);
                }
            });
        } else {
            // A player that has already finished was cleared by its listener, so this branch sees
            // a player that is still playing or paused and not yet released.
            if (player.isPlaying()) {
                player.pause();
                player.stop();
            }
            player.release();
            player = null;
            player = MediaPlayer.create(context,id);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    setPlayer(null);
                }
            });

        }
    }
}
