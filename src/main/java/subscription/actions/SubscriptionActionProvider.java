/*
 * Declares one getter returning a SubscriptionActionController instance.
 */
package subscription.actions;

public interface SubscriptionActionProvider {

    SubscriptionActionController getSubscriptionActionController();

}
