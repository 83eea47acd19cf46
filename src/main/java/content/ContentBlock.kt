package content

/** A content block of a payment form with its [status], if it has one (FormActionLambda kind 14). */
class ContentBlock(val status: ContentStatusModel?)
