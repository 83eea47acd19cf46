package messengeractions

/**
 * A message's actions as the popup menu's choice handler (LambdaAction kind 5) looks them up by
 * type: they are the message links of app.model, whose codes are the types it asks for
 * ("transfer_reply" is app.model.TransferReply, "block_user" app.model.BlockUser).
 */
typealias MessageAction = app.model.WebLink

/** The "block_user" action with the alert shown before blocking. */
typealias BlockUserMessageAction = app.model.BlockUser
