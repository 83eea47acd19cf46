/*
 * Marker interface with no methods; implementers gain no behavior from it.
 */
package app.audio;

public interface Tagged {
}
