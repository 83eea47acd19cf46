package app.features

/**
 * The feature toggles a component holds (app.profile.ProfileEnvironment.featureProvider): which
 * of the app's features are on for this user.
 */
interface FeatureProvider
