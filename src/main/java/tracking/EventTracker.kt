package tracking

/**
 * The event tracker the newer code hands its analytics loggers (the permission module's factory,
 * FactoryDefinition kind 3, which its logger gets as its AWS logger; the transfers sheet logger;
 * the barcode share analytics): the app's AWS analytics, one interface, [app.aws.AwsManager].
 */
typealias EventTracker = app.aws.AwsManager
