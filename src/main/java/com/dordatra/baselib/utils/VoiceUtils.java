/*
 * Plays a sound file from the app's assets through one shared MediaPlayer, which is reset before
 * each call so a new sound replaces whatever was playing.
 */
package com.dordatra.baselib.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.wellelio.app.AppContext;

public class VoiceUtils {

    private static VoiceUtils instance;

    public static VoiceUtils getInstance() {

        if (instance == null) {
            instance = new VoiceUtils();
        }
        return instance;
    }


    /**
     * Static and reused for every sound; prepare() runs synchronously, so onVoice blocks the
     * caller until the asset is ready.
     */
    private static  MediaPlayer player;
    public void onVoice(String voice) {
        if(player ==null){
            player =new MediaPlayer();
        }
        try {
            player.reset();
            AssetFileDescriptor descriptor = AppContext.getInstance().getResources().getAssets().openFd(voice);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();


            player.prepare();
            player.start();

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
