/*
 * Mode subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class ModeBeta extends ModeBase {
    public static final ModeBeta INSTANCE = new ModeBeta();
}
