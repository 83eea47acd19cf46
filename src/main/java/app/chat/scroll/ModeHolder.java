/*
 * Two shared ModeHolder instances, told apart only by object identity.
 */
package app.chat.scroll;

public final class ModeHolder {
    public static final ModeHolder PRIMARY = new ModeHolder();
    public static final ModeHolder SECONDARY = new ModeHolder();
}
