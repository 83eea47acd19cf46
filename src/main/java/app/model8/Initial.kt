package app.model8

/**
 * The SMS process dialog's first state, beside [Finished], [Validated] and [Alert]: it carries
 * nothing; StateHandler kind 23 shows the dialog on it.
 */
object Initial : BaseModel()
