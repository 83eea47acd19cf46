/*
 * Writes a video story out in two forms, each mirrored by a reader in this package: getState for
 * JSON and writeToParcel for parcels. Adding or reordering a field means changing ResponseMapper
 * kind 13 and ParcelCreator kind 8 to match, or the read-back shifts.
 */
package app.stories.model

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject

/**
 * One video story of a stories block (ResponseMapper kind 13 with "videoUrl"): the common story
 * fields, the video, its orientation and the preview picture (read from "imageUrl").
 */
class VideoStory(
    @JvmField val storyId: String?,
    @JvmField val buttonText: String?,
    @JvmField val launch: String?,
    @JvmField val duration: Int?,
    @JvmField val analytics: WidgetsAnalyticsParams?,
    @JvmField val videoUrl: String,
    @JvmField val orientation: String,
    @JvmField val previewUrl: String,
) : BaseModel() {

    override val source: WidgetsAnalyticsParams?
        get() = analytics

    /** The same keys ResponseMapper kind 13 reads. */
    override fun getState(): JSObject {
        val state = JSObject()
        state.putString("storyId", storyId)
        state.putString("buttonText", buttonText)
        state.putString("launch", launch)
        state.putInt("duration", duration)
        state.putModel("analytics", analytics)
        state.putString("videoUrl", videoUrl)
        state.putString("orientation", orientation)
        // The preview is written under "imageUrl", the key the mapper reads it from, so a JSON
        // round trip restores previewUrl.
        state.putString("imageUrl", previewUrl)
        return state
    }

    /** The order ParcelCreator kind 8 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storyId)
        dest.writeString(buttonText)
        dest.writeString(launch)
        // A presence flag comes before the nullable duration: null writes only 0, while 5 writes 1
        // then 5, which readDuration reads back.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        // Analytics use the same flag, then write their own fields for
        // WidgetsAnalyticsParams.CREATOR to read.
        if (analytics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analytics.writeToParcel(dest, flags)
        }
        dest.writeString(videoUrl)
        dest.writeString(orientation)
        dest.writeString(previewUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<VideoStory> = ParcelCreator(8) as Parcelable.Creator<VideoStory>
    }
}
