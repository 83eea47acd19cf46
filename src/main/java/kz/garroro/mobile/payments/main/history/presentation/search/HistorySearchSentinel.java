/*
 * Empty final class with no fields or methods of its own.
 */
package kz.garroro.mobile.payments.main.history.presentation.search;

public final class HistorySearchSentinel {
}
