/*
 * Empty marker interface; implementing it adds only the type, no methods.
 */
package contracts;

public interface ActionMarker {
}
