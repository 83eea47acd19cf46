/*
 * Lookup from AudioSource2 ordinal to switch case: ordinal 0 gives case 1, and every other slot
 * stays 0; a missing constant leaves 0.
 */
package app.microphone;

import permission.AudioSource2;

public abstract class MicrophoneSwitchMapOne {
    public static final int[] $SwitchMap$permission$AudioSource2;

    static {
        int[] map = new int[AudioSource2.values().length];
        try {
            AudioSource2 audioSource2 = AudioSource2.MICROPHONE;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$permission$AudioSource2 = map;
    }
}
