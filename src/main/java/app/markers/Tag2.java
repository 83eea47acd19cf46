/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.markers;

public interface Tag2 {
}
