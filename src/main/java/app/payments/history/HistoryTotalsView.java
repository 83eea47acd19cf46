/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package app.payments.history;

public interface HistoryTotalsView {
}
