package reporting

/** The crash reporter AppBootstrap.getCrashlytics looks up: Firebase Crashlytics under its R8 name. */
typealias ReporterHolder = com.google.firebase.crashlytics.FirebaseCrashlytics
