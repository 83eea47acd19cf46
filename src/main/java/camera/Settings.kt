package camera

/**
 * The settings that DeepLinkHandler's [CarouselAction.settings] hands out (its delegate); no caller
 * reads a member of them.
 */
interface Settings
