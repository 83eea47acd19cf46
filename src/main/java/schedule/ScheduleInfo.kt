package schedule

/**
 * The payment schedule of a card account, shown on the OPay card row's arrested banner
 * (AccountCardWidget): its texts, the action's text, the [detail] amounts and the [extras] passed
 * on with the action. [caption] is set by no caller in the tree (the card row passes null).
 */
data class ScheduleInfo(
    val title: String?,
    val subtitle: String?,
    val caption: String?,
    val description: String?,
    val actionText: String?,
    val detail: ScheduleDetail?,
    val extras: Map<String, String>?,
)

/** The amounts and texts of a payment schedule ([ScheduleInfo.detail]), already formatted. */
data class ScheduleDetail(
    val payment: String?,
    val debt: String?,
    val nextPayment: String?,
    val deltaPayment: String?,
    val deltaRemaining: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val hint: String?,
    val footnote: String?,
)
