package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search

/**
 * The history search's failed-search error: its cause (a failure that is no domain error), or the message and id of a
 * failed check (which has no cause).
 */
interface ValidationErrorState {
    val cause: Throwable? get() = null
    val msg: String?
    val id: String?
}
