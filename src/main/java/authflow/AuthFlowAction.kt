package authflow

/** The QR targets' post-sign-in step (kinds 2 and 3) is actions.FlowAction's. */
typealias AuthFlowAction = actions.FlowAction
