/*
 * Abstract class with no members, usable only as a supertype.
 */
package app.marker2;

public abstract class MarkerBase {
}
