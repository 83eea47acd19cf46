/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.contract2;

public interface Marker {
}
