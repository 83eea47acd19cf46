/*
 * Abstract class with no members, adding no state or behavior to subclasses.
 */
package app.dialog2;

public abstract class DialogBase {
}
