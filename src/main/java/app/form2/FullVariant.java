/*
 * Variant subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class FullVariant extends BaseVariant {
    public static final FullVariant INSTANCE = new FullVariant();
}
