package eventlogging

/**
 * The app's AWS analytics under the name the settings flow (ElveRaFlow) resolves it by for its
 * loggers, where the other flows resolve AwsManager (DsInternationalTransferFlow's
 * Logger(tracker, AwsManager, data)): one interface, [app.aws.AwsManager].
 */
typealias EventLogger = app.aws.AwsManager
