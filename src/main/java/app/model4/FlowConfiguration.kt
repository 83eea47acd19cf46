package app.model4

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.core.AuthOption

/**
 * A mini app's flow: its web page and routes, the module it belongs to, whether it needs the
 * user signed in, and its camera, media picker and websocket settings.
 */
data class FlowConfiguration(
    val webPageConf: WebConfigurationMiniApp?,
    val routeConfigurations: RouteConfigurations?,
    val moduleName: String?,
    val authOption: AuthOption?,
    val cameraFlowType: String?,
    val pickerMediaTypes: List<String>?,
    val name: String?,
    val websocket: WebsocketConfig?,
    val cameraVideoConfig: CameraVideoConfig?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The fields in declaration order; a nullable object is a 0 for null, or 1 and the object.
     * The auth option is written by its constant name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (webPageConf == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            webPageConf.writeToParcel(dest, flags)
        }
        if (routeConfigurations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            routeConfigurations.writeToParcel(dest, flags)
        }
        dest.writeString(moduleName)
        if (authOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(authOption.name)
        }
        dest.writeString(cameraFlowType)
        dest.writeStringList(pickerMediaTypes)
        dest.writeString(name)
        if (websocket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            websocket.writeToParcel(dest, flags)
        }
        if (cameraVideoConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cameraVideoConfig.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowConfiguration> =
            FlowParcelCreator<FlowConfiguration>(14) as Parcelable.Creator<FlowConfiguration>
    }
}
