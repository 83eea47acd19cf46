package teaser

/**
 * The leading avatar of a [TeaserModel] (AppUtilsCompose.teaserLeading): initials, a letter (or an
 * icon without one) or an image, each with an optional badge icon drawn over its top end corner.
 */
sealed class TeaserLeading(private val badgeIcon: Int?) {

    /** The drawable drawn over the avatar's top end corner, null for none. */
    fun badgeIcon(): Int? = badgeIcon
}

/** The avatar of the [text] initials. */
data class InitialsLeading(val text: String, val badge: Int? = null) : TeaserLeading(badge)

/** A letter avatar of [letter], or the [iconRes] drawable when there is no letter. */
data class LetterLeading(val letter: String?, val iconRes: Int, val badge: Int? = null) : TeaserLeading(badge)

/** The image loaded from [url], [placeholder] shown until it is. */
data class ImageLeading(val url: String?, val placeholder: Int, val badge: Int? = null) : TeaserLeading(badge)
