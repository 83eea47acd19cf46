/*
 * Abstract base for entrance states; it has no members, and NoneState extends it.
 */
package app.entrance2;

public abstract class EntranceState {
}
