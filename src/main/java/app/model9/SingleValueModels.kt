package app.model9

// The NotificationType models that hold one string, under the names their serializers and
// callers use.
typealias SingleValueModelA = OtpCodeModel
typealias SingleValueModelB = TransferModel
typealias SingleValueModelC = NotificationTypeDefaultModel
typealias SingleValueModelD = NotificationTypeIconModel
