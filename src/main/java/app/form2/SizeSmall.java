/*
 * Variant subtype used only through its single shared INSTANCE.
 */
package app.form2;

public final class SizeSmall extends BaseVariant {
    public static final SizeSmall INSTANCE = new SizeSmall();
}
