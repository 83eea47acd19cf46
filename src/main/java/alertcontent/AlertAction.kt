package alertcontent

import base.error.BaseError

/**
 * The content (title) block of an error alert: the error's title, none when it has no title. The
 * main transfers tab passes it to `AlertBuilder.content` for an alert-type error, the description
 * going to `text`.
 */
class AlertAction(private val error: BaseError) : () -> Any? {
    override fun invoke(): Any? = error.title
}
