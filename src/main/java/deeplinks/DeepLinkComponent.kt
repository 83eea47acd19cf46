package deeplinks

/**
 * The component the deep links resolve through: the app component (di.AppComponents), whose
 * navigation manager resolves a link to its mini-app route. SpanClickHandler's sheet-link branch
 * reads it as `DeepLinkComponent.get().navigator as NavigationManager` at the step where its
 * activity-link branch reads `AppComponents.routing().resolver`.
 */
typealias DeepLinkComponent = di.AppComponents
