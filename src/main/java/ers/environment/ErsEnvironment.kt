package ers.environment

/** What ErsEnvironmentImpl stands as; it adds nothing to ApiConfProvider's members. */
interface ErsEnvironment
