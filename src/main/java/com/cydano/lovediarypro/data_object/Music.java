package com.cydano.lovediarypro.data_object;

import android.app.Activity;
import android.media.MediaPlayer;

import com.cydano.lovediarypro.R;

/**
 * Holds one MediaPlayer shared across activities for the looping background track.
 */
public class Music {
    static MediaPlayer player=null;
    public static MediaPlayer getPlayer(Activity activity){
        // Created once, on the application context so that no activity is kept; later calls reuse
        // it and ignore the passed activity.
        if (player==null){
            player= MediaPlayer.create(activity.getApplicationContext(), R.raw.bac_music);
        }
        // Looping and volume are reapplied on every call, which is harmless since the values never
        // change.
        player.setLooping(true);
        player.setVolume(0.75f,0.75f);

        return player;
    }
}
