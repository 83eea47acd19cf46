/*
 * Empty abstract base class with no members; subclasses inherit only Object's behavior.
 */
package app.base6;

public abstract class ComponentBase {
}
