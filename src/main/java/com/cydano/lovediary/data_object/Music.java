/*
 * Lazily creates one shared MediaPlayer for the bundled background track, built on the application
 * context rather than the calling activity.
 */
package com.cydano.lovediary.data_object;

import android.app.Activity;
import android.media.MediaPlayer;

import com.cydano.lovediary.R;

public class Music {

    static MediaPlayer player=null;

    public static MediaPlayer getPlayer(Activity activity){
        if(player!=null){
            //do nothing
        }else{
            player = MediaPlayer.create(activity.getApplicationContext(), R.raw.bac_music);
        }
        // Looping and 0.75 volume are reapplied on every call, also to an already existing player.
        player.setLooping(true);
        player.setVolume(0.75f,0.75f);
        return player;
    }
}
