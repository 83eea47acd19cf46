/*
 * Ordinal 3 maps to case 1 and all others to 0; the microphone state collector uses this to pick
 * which permissions become MICROPHONE.
 */
package app.microphone;

import permission.AudioSource2;

public abstract class MicrophoneSwitchMapTwo {
    public static final int[] $SwitchMap$permission$AudioSource2;

    static {
        int[] map = new int[AudioSource2.values().length];
        try {
            AudioSource2 audioSource2 = AudioSource2.MICROPHONE;
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$permission$AudioSource2 = map;
    }
}
