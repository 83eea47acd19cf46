package app.analytics.call

/**
 * Where the user accepted an incoming call: on the call screen (over the lock screen) or from
 * the call's notification. The accept event reports it ("screen_lock" / "notification"); a Parcel
 * carries the enum name.
 */
enum class AcceptType {
    SCREEN,
    NOTIFICATION,
}
