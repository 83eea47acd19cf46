package app.features

/**
 * The feature toggles a component holds (app.profile.ProfileEnvironment.featureProvider): which
 * of the app's features are on for this user.
 */
interface FeatureProvider {
    /** The names of the features on for this user (app.holder2.PayloadHolder sends them pipe-joined as X-Features). */
    fun enabledFeatures(): List<String>?
}
