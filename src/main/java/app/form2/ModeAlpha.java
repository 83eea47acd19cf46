/*
 * Mode subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class ModeAlpha extends ModeBase {
    public static final ModeAlpha INSTANCE = new ModeAlpha();
}
