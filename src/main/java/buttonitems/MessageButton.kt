package buttonitems

/** A button of a buttons message (app.message2.ButtonsMessage), under the name the host uses. */
typealias MessageButton = app.agreement.ActionButton
