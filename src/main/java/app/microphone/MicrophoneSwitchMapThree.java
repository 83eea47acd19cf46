/*
 * Lookup from AudioSource2 ordinal to switch case: ordinal 3 gives case 1, and all other slots
 * stay 0, matching no case.
 */
package app.microphone;

import permission.AudioSource2;

public abstract class MicrophoneSwitchMapThree {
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
