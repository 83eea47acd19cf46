/*
 * Declares an empty interface, so implementers need no methods.
 */
package subscription.actions;

public interface SubscriptionActionController {
}
