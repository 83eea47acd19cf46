package stepevents

/**
 * A transfer step's analytics event under the name the vector select step logs it by
 * (app.callbacks.ActionDispatcher 14: the event name and the step's analytics data, handed to
 * TransferProcessFlow.logTransfersEvent): transferevents.TransfersEvent, the transfer screens' event of a
 * name and the parameters its caller gathered, as permissions.ActionDispatcher builds it for the same call.
 */
typealias TransferStepEvent = transferevents.TransfersEvent
