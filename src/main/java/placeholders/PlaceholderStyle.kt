package placeholders

/**
 * The look of a loading placeholder's header line (ViewFinderComposables.LoadingPlaceholder draws HEADER).
 */
enum class PlaceholderStyle {
    HEADER,
}
