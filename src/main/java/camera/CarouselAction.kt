package camera

/**
 * What DeepLinkHandler implements besides its view binding: the [Settings] its delegate holds.
 */
interface CarouselAction {
    val settings: Settings
}
