package app.audio.route

/** The device a call's audio route plays through (AudioRoute.device): routes of one device are equal. */
enum class ActionType {
    EARPIECE,
    SPEAKER,
    BLUETOOTH,
}
