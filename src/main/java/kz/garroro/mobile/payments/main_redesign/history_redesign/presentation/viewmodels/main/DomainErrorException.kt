package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main

/**
 * A failure the history's domain reports (the redesigned history view models tell it from any other failure).
 * Its message, when present, is shown as the screen's error; [InnerCheckError] is a failed check, shown by its
 * check id and alert id.
 */
open class DomainErrorException(message: String? = null) : Exception(message) {

    class InnerCheckError(val checkId: String?, val alertId: String?) : DomainErrorException(checkId)
}
