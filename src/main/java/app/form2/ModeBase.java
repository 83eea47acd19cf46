/*
 * Empty abstract base type for the mode singletons.
 */
package app.form2;

public abstract class ModeBase {
}
