/*
 * Abstract class with no members, usable only as a common supertype.
 */
package app.model10;

public abstract class Descriptor {
}
