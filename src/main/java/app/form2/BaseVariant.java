/*
 * Empty abstract base type for the variant singletons.
 */
package app.form2;

public abstract class BaseVariant {
}
