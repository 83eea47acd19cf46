package app.parcel

/**
 * The kind of a story video's data ("type" of "videoData"): a playable video, or none. [value] is
 * the server's string; the tree names neither string, so they are the constants' names in lower
 * case.
 */
enum class ResultStatus(val value: String) {
    SUCCESS("success"),
    EMPTY("empty")
}
