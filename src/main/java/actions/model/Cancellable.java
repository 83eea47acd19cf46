/*
 * Defines an operation that can be cancelled and later asked whether it was.
 */
package actions.model;

public interface Cancellable {
   boolean cancel();

   boolean isCancelled();
}
