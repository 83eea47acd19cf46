/*
 * Declares an empty interface with no methods or constants.
 */
package transfer.listener;

public interface Listener {
}
