// Stand-in for the NetEase AVChatKit (com.netease.nim.avchatkit): the call ringer. Plain: no sound is played
// here.
package com.netease.nim.avchatkit.controll;

public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private static AVChatSoundPlayer instance;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public void play(RingerTypeEnum type) {
    }

    public void stop() {
    }
}
