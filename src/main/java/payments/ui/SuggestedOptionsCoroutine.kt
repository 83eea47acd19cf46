/*
 * Asks the flow to load suggested options for the source on the current page's controller. Results
 * go to PaymentFlowLambda kind 3, which forwards and logs them.
 */
package payments.ui

suspend fun PaymentPageFragment.loadSuggestedOptionsAsync(sourceId: String) {
    val d = this
    var captured : String = sourceId
    d.flow?.loadSuggestedOptions(
        d.pageIndex.controllerId,
        captured,
        PaymentFlowLambda(d, 3)
    )
}
