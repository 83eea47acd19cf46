package content

/** A content item of a payment form with its [status], if it has one (FormActionLambda kind 13). */
class ContentItem(val status: ContentStatusModel?)
