package tracking

/**
 * The event tracker the newer code hands its analytics loggers (the permission module's factory,
 * FactoryDefinition kind 3; the transfers sheet logger; the barcode share analytics).
 */
interface EventTracker
