/*
 * Builds analytics events whose name comes from an integer type code and whose parameters are
 * built once per constructor. The title constructor always uses code 0, the generic one stores any
 * code, and each of the five video constructors sets its own code. The video constructors put
 * their fixed keys first and then merge the caller's map into the same Params.
 */
package app.analytics5

import analytics9.NamedWithParameters
import analytics9.Params
import video.VideoAction
import screen.ScreenMode

internal class AnalyticsEvent : NamedWithParameters {

    private val type: Int

    var extra: Any? = null

    /**
     * Codes 0 to 7 get their own names; any other code, such as 8 or -1, falls to else and reads
     * as video_speed.
     */
    override val name: String
        get() = when (type) {
            0 -> "alert_click"
            1 -> "alert_view"
            2 -> "banner_click"
            3 -> "banner_view"
            4 -> "video_close"
            5 -> "video_mode_click"
            6 -> "video_pause"
            7 -> "video_play"
            else -> "video_speed"
        }

    override val parameters: Params

    /**
     * Always type 0, so the name is alert_click; the title sits under the "button" key ahead of
     * the analytics map's entries.
     */
    constructor(title: String?, analyticsData: Map<String, String>) {
        type = 0

        parameters = Params("button" to title).apply { putAllValues(analyticsData) }
    }

    /**
     * The code is kept as given, so 1 yields alert_view and an unlisted code such as 12 yields
     * video_speed.
     */
    constructor(type: Int, analyticsData: Map<String, String>) {
        this.type = type

        // Whatever the code, parameters hold only the analytics map's entries.
        when (type) {
            BANNER_CLICK,
            BANNER_VIEW,
                -> parameters = Params().apply { putAllValues(analyticsData) }
            else -> parameters = Params().apply { putAllValues(analyticsData) }
        }
    }

    /**
     * Overloads are told apart by their argument types: here a Float speed follows time, while
     * close takes a Boolean there and pause ends with code.
     */
    constructor(
        params: Map<String, String>,
        group: String,
        groupId: String,
        messageId: String,
        time: Long,
        fastValue: Float,
        code: String?,
    ) {
        type = VIDEO_SPEED

        // Numbers are stored as their toString forms, so time 1500 and speed 1.5f become "1500"
        // and "1.5".
        parameters = Params(
            "group" to group,
            "group_id" to groupId,
            "message_id" to messageId,
            "time" to time.toString(),
            "fast_value" to fastValue.toString(),
            "code" to code,
        ).apply { putAllValues(params) }
    }

    constructor(
        params: Map<String, String>,
        group: String,
        groupId: String,
        messageId: String,
        action: VideoAction,
        code: String?,
    ) {
        type = VIDEO_PLAY

        parameters = Params(
            "group" to group,
            "group_id" to groupId,
            "message_id" to messageId,
            "action" to action.value,
            "code" to code,
        ).apply { putAllValues(params) }
    }

    constructor(
        params: Map<String, String>,
        group: String,
        groupId: String,
        messageId: String,
        method: ScreenMode,
        time: Long,
        code: String?,
    ) {
        type = VIDEO_MODE_CLICK

        parameters = Params(
            "group" to group,
            "group_id" to groupId,
            "message_id" to messageId,
            "method" to method.value,
            "time" to time.toString(),
            "code" to code,
        ).apply { putAllValues(params) }
    }

    /**
     * is_full_viewed is stored as the string "true" or "false".
     */
    constructor(
        params: Map<String, String>,
        group: String,
        groupId: String,
        messageId: String,
        time: Long,
        isFullViewed: Boolean,
        code: String?,
    ) {
        type = VIDEO_CLOSE

        parameters = Params(
            "group" to group,
            "group_id" to groupId,
            "message_id" to messageId,
            "time" to time.toString(),
            "is_full_viewed" to isFullViewed.toString(),
            "code" to code,
        ).apply { putAllValues(params) }
    }

    constructor(
        params: Map<String, String>,
        group: String,
        groupId: String,
        messageId: String,
        time: Long,
        code: String?,
    ) {
        type = VIDEO_PAUSE

        parameters = Params(
            "group" to group,
            "group_id" to groupId,
            "message_id" to messageId,
            "time" to time.toString(),
            "code" to code,
        ).apply { putAllValues(params) }
    }

    /**
     * These codes must match the name getter's branches; 0 and 1 have no constant here and are
     * written as literals.
     */
    private companion object {
        private const val VIDEO_SPEED = 8

        private const val VIDEO_CLOSE = 4

        private const val VIDEO_PAUSE = 6

        private const val VIDEO_PLAY = 7

        private const val BANNER_CLICK = 2

        private const val BANNER_VIEW = 3

        private const val VIDEO_MODE_CLICK = 5
    }
}
