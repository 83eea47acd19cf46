/*
 * Holds one MiniappRouterClient, created when this class is first loaded, shared through
 * INSTANCE_HOLDER.
 */
package app.navigation.routing;

public abstract class SharedInstances {
   public static final app.async.MiniappRouterClient INSTANCE_HOLDER = new app.async.MiniappRouterClient();
}
