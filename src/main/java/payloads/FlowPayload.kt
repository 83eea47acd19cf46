package payloads

/**
 * The flow a host opens, as the host's flow callbacks receive it (navigateToFlow's block runs on
 * the new flow): the newer layer's BaseFlow.
 */
typealias FlowPayload = app.flow.base.BaseFlow
