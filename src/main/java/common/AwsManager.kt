package common

/** The app's AWS analytics under this package's name: one interface, [app.aws.AwsManager]. */
typealias AwsManager = app.aws.AwsManager
