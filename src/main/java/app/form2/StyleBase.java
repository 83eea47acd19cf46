/*
 * Empty abstract base type for the style singletons.
 */
package app.form2;

public abstract class StyleBase {
}
