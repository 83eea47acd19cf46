/*
 * Fills a table once, at class load, that turns a Sender ordinal into a switch label. Ordinal 1
 * gives 1 and ordinal 0 gives 2.
 */
package app.click;

import senders.Sender;

/**
 * Maps {@link Sender} ordinals to switch case labels.
 */
public abstract class SenderSwitchMap {
    public static final int[] $SwitchMap$sender$Sender;

    static {
        int[] is = new int[Sender.values().length];
        // Each entry has its own try, so a NoSuchFieldError skips only that entry and leaves its
        // slot at 0, as with every other ordinal.
        try {
            Sender.Companion companion = Sender.Companion;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Sender.Companion companion = Sender.Companion;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sender$Sender = is;
    }
}
