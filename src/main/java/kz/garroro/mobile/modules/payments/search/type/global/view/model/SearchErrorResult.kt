package kz.garroro.mobile.modules.payments.search.type.global.view.model

/**
 * Model for all possible search result errors.
 *
 * @property ActionUnavailable The requested action is unavailable.
 *                              [title] error message
 * @property UpdateRequired     The user needs to update the application
 */
sealed class SearchErrorResult {
    /**
     * The requested action is unavailable.
     *
     * @param title error message
     */
    class ActionUnavailable(val title: String?) : SearchErrorResult()

    /**
     * The user needs to update the application.
     *
     * @param title         Title error message
     * @param description   Description error message
     */
    class UpdateRequired(val title: String?, val description: String?) : SearchErrorResult()
}
