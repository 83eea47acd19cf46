package featurerouting

/**
 * The router app.dispatch.ActionDispatcher kind 11 gives a FeatureScreen. No screen of this version posts that kind,
 * so nothing implements it yet.
 */
interface FeatureRouter
