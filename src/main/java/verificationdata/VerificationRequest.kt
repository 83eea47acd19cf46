package verificationdata

/**
 * A web page's request to start a verification: the bridge's `verificationId` and `startedFrom`
 * (read by `ActionRunner`, started by `ActorJsAction` kind 4 through `PaymentFlowAction` kind 10).
 */
class VerificationRequest(val verificationId: String, val startedFrom: String)
