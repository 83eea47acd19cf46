package app.reply.state

/**
 * Parent of the replies screen's list models; a subclass carries the items to show.
 */
internal sealed class PaymentType
