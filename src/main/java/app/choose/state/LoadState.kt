package app.choose.state

/**
 * A load result of the history screen's view model, published on its state flow: the skeleton
 * while loading, the loaded history (with an optional label), a subscription, or the error a
 * load ended with.
 */
abstract class LoadState
