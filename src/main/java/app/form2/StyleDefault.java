/*
 * Style subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class StyleDefault extends StyleBase {
    public static final StyleDefault INSTANCE = new StyleDefault();
}
