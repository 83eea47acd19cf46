package app.stories.model

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject

/**
 * One picture story of a stories block (ResponseMapper kind 13 without "videoUrl"): its id, the
 * optional button text and launch link, how long it shows (seconds), its analytics and picture.
 */
class ImageStory(
    @JvmField val storyId: String?,
    @JvmField val buttonText: String?,
    @JvmField val launch: String?,
    @JvmField val duration: Int?,
    @JvmField val analytics: WidgetsAnalyticsParams?,
    @JvmField val imageUrl: String,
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
        state.putString("imageUrl", imageUrl)
        return state
    }

    /** The order ParcelCreator kind 7 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storyId)
        dest.writeString(buttonText)
        dest.writeString(launch)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (analytics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analytics.writeToParcel(dest, flags)
        }
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStory> = ParcelCreator(7) as Parcelable.Creator<ImageStory>
    }
}
