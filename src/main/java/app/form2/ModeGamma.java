/*
 * Mode subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class ModeGamma extends ModeBase {
    public static final ModeGamma INSTANCE = new ModeGamma();
}
