/*
 * Declares a single dismissal callback that every implementer must provide.
 */
package app.payments.history;

public interface DateRangeItem {
    void onDismiss();
}
