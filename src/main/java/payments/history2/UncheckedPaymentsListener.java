/*
 * Receiver told whether a new payment receipt should be flagged as available.
 */
package payments.history2;

public interface UncheckedPaymentsListener {
    void setNewReceiptAvailable(boolean enabled);
}
