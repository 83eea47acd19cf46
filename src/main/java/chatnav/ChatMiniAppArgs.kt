package chatnav

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import kz.garroro.mobile.core.navigation.targets.chat.ChatFlow
import miniapp.core.MiniAppRoute

/**
 * The chat mini app as a route: the mini app's name, the navigation item it is tracked under
 * (screenName) and the page the chat opens at. MessengerMainFlow opens it for a "chatMiniapp"
 * group; ChatFlow's sign-in callback (AuthCallback) keeps it as its "ChatTarget" and opens it again
 * after sign-in. Opening it starts ChatFlow in the newer host activity.
 */
class ChatMiniAppArgs(
    private val miniAppName: String,
    val screenName: String,
    val targetUrl: DeepLink2?,
) : MiniAppRoute(miniAppName, targetUrl) {

    override fun getMiniAppName(): String = miniAppName

    /** The navigation item: enrichAnalytics puts it in navigationItemId, as AuthCallback does. */
    override fun getName(): String = screenName

    override fun prepareCallback(item: EnablableItem?): EnablableItem? = item

    /**
     * Starts ChatFlow in the host activity with the caller's mode; the flag clears the flows
     * before it. Activities outside the newer host are left alone.
     */
    override fun navigate(
        activity: Activity,
        forResult: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val host = activity as? BaseActivity ?: return
        host.startFlow(ChatFlow::class.java, item, forResult, miniAppName) { flow ->
            flow.start(analyticData)
        }
    }

    // Written and read in the same order: mini app name, screen name, target url.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(screenName)
        dest.writeParcelable(targetUrl, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMiniAppArgs> = object : Parcelable.Creator<ChatMiniAppArgs> {
            override fun createFromParcel(source: Parcel): ChatMiniAppArgs = ChatMiniAppArgs(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readParcelable(DeepLink2::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ChatMiniAppArgs?> = arrayOfNulls(size)
        }
    }
}
