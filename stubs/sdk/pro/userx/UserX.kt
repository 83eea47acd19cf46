// Stand-in for the UserX session-recording SDK (pro.userx), which no registry serves: just the
// members the app calls. It records nothing; sensitive views are only remembered while registered.
package pro.userx

import android.view.View

object UserX {
    private val sensitiveViews = mutableSetOf<View>()

    @JvmStatic fun init(apiKey: String) {}
    @JvmStatic fun hideWebViewIfLoadingState(hide: Boolean) {}
    @JvmStatic fun setWebViewScrollRenderingEnabled(enabled: Boolean) {}
    @JvmStatic fun setCatchUserTaps(catchTaps: Boolean) {}
    @JvmStatic fun setUserId(userId: String?) {}
    @JvmStatic fun addEvent(name: String, properties: Map<String, Any?>) {}
    @JvmStatic fun addScreenName(name: String) {}
    @JvmStatic fun addSensitiveView(view: View?) { view?.let { sensitiveViews.add(it) } }
    @JvmStatic fun removeSensitiveView(view: View?) { view?.let { sensitiveViews.remove(it) } }
    @JvmStatic fun startScreenRecording() {}
    @JvmStatic fun stopScreenRecording() {}
}
