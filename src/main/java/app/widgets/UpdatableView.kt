package app.widgets

/**
 * The refreshable home widget type (app.carousel.AttributeChangeListener) under the name
 * app.remoteconfig.FeatureDispatcher checks a row's view for before it casts it to the settings
 * header widget.
 */
typealias UpdatableView = app.carousel.AttributeChangeListener
