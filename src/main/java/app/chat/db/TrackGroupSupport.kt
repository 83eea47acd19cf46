package app.chat.db

import tracks.TrackGroupInfo

/**
 * Media3's track group with per-track support and selection flags (variant 16: the group, its supported flags
 * and two flag arrays of its length), which R8 merged into ChatQueries, split out as it stood there. No project
 * file builds ChatQueries from a track group, so it stays listed.
 */
class TrackGroupSupport {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(trackGroup: TrackGroupInfo, supported: BooleanArray) : this(16) {
        primary = trackGroup
        secondary = supported
        val length = trackGroup.length
        // Both flag arrays match the group's track count and start all false.
        tertiary = BooleanArray(length)
        quaternary = BooleanArray(length)
    }

}
