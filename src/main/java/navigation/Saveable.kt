package navigation

/**
 * The navigation gateway DeepLinkHandler's variant 12 keeps as its delegate; no caller reads a
 * member of it.
 */
interface Saveable
