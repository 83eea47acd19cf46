/*
 * Abstract class with no members; any state or behaviour comes from subclasses.
 */
package app.model7;

public abstract class ModelBase {
}
