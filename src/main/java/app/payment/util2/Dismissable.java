/*
 * Declares a single no-argument dismiss operation for implementers to provide.
 */
package app.payment.util2;

public interface Dismissable {
    void dismiss();
}
