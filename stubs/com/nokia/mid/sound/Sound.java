// Stand-in for the Nokia UI API's Sound, which no registry serves. The phone's speaker is a
// device: this keeps the tune it is given and whether it is playing, and makes no noise.
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_WAV = 5;

    private final byte[] data;
    private final int type;
    private boolean playing;

    public Sound(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    public void play(int loops) {
        playing = data != null && type == FORMAT_WAV && loops >= 0;
    }

    public void stop() {
        playing = false;
    }
}
