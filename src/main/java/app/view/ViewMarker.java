/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.view;

public interface ViewMarker {
}
