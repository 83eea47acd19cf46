package featureparams

/**
 * The request app.dispatch.ActionDispatcher kind 11 builds a FeatureScreen from. No screen of this version posts that
 * kind, so nothing implements it yet.
 */
interface FeatureParams
