// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): audio playback routing of voice messages (earpiece / speaker).
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!enable);
        }
    }
}
