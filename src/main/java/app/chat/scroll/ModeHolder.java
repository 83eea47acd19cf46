package app.chat.scroll;

import Q4.ViewUtils;

/**
 * Two distinct singleton modes, told apart by identity only.
 */
public final class ModeHolder extends ViewUtils {
    public static final ModeHolder PRIMARY = new ModeHolder();
    public static final ModeHolder SECONDARY = new ModeHolder();
}
