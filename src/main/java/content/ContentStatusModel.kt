package content

/**
 * The status of a content item; FormActionLambda kinds 13 and 14 pick the tap's action by it
 * (BLOCKED and PAID both close). The entries are the six that code names; their order is not known.
 */
enum class ContentStatusModel {
    OPEN,
    UNDER_REVIEW,
    ACTION_REQUIRED,
    REFUSED,
    BLOCKED,
    PAID,
}
