/*
 * Variant subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class EmptyVariant extends BaseVariant {
    public static final EmptyVariant INSTANCE = new EmptyVariant();
}
