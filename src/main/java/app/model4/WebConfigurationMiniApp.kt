package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.net.PartPlacement

/**
 * How a mini app's web page is shown: the page to land on, its cookies and JS functions, and the
 * flags for its header, progress bar, action bar and error handling.
 */
data class WebConfigurationMiniApp(
    val cookieConfig: CookieConfig?,
    val jsFunctions: JsFunctionSet?,
    val splashScreen: String?,
    val closeButton: PartPlacement?,
    val appIds: List<String>,
    val analyticsParams: Map<String, String>,
    val hideHeader: Boolean,
    val title: String?,
    val landingUrl: DeepLink2?,
    val hideProgressBar: Boolean?,
    val isRootFlow: Boolean?,
    val hideOauthBackdrop: Boolean,
    val shouldAddCookiesToRequest: Boolean,
    val isShowActionBar: Boolean,
    val geoPermissionBodyUrl: String?,
    val availableLoggers: List<String>?,
    val ignoreWebError: Boolean,
    val fullScreenUrlPatterns: List<String>,
    val skeleton: String?,
    val newImageResizeEnabled: Boolean,
    val shouldUseNewWebComponent: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The fields in declaration order; a nullable object or flag is a 0 for null, or 1 and the
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cookieConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cookieConfig.writeToParcel(dest, flags)
        }
        if (jsFunctions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            jsFunctions.writeToParcel(dest, flags)
        }
        dest.writeString(splashScreen)
        dest.writeParcelable(closeButton, flags)
        dest.writeStringList(appIds)
        dest.writeInt(analyticsParams.size)
        for ((key, value) in analyticsParams) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeInt(if (hideHeader) 1 else 0)
        dest.writeString(title)
        dest.writeParcelable(landingUrl, flags)
        writeFlag(dest, hideProgressBar)
        writeFlag(dest, isRootFlow)
        dest.writeInt(if (hideOauthBackdrop) 1 else 0)
        dest.writeInt(if (shouldAddCookiesToRequest) 1 else 0)
        dest.writeInt(if (isShowActionBar) 1 else 0)
        dest.writeString(geoPermissionBodyUrl)
        dest.writeStringList(availableLoggers)
        dest.writeInt(if (ignoreWebError) 1 else 0)
        dest.writeStringList(fullScreenUrlPatterns)
        dest.writeString(skeleton)
        dest.writeInt(if (newImageResizeEnabled) 1 else 0)
        dest.writeInt(if (shouldUseNewWebComponent) 1 else 0)
    }

    private fun writeFlag(dest: Parcel, value: Boolean?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebConfigurationMiniApp> =
            FlowParcelCreator<WebConfigurationMiniApp>(20) as Parcelable.Creator<WebConfigurationMiniApp>
    }
}
