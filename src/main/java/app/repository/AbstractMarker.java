/*
 * Empty abstract base class with no fields or methods.
 */
package app.repository;

public abstract class AbstractMarker {
}
