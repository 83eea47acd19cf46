/*
 * Parcelable arguments for a web mini-app screen: the config, optional headers, a flag, an
 * optional retry count and an optional mode. writeToParcel fixes the field order that any reader
 * of the parcel must follow. The same factory is exposed as FACTORY and under the name fromConfig.
 */
package app.webconfig

import android.os.Parcel
import android.os.Parcelable
import app.mapping6.JsBridgeMapper as SwitchFactory
import app.headers.ConfigHeaders
import app.model4.WebConfigurationMiniApp
import app.parcel14.ParcelCreator

class WebScreenParams(
    val webConfigs: WebConfigurationMiniApp,
    val profile: ConfigHeaders?,
    val enabled: Boolean,
    val retries: Int?,
    val mode: DateFormatStyle?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WebScreenParams> = ParcelCreator(13) as Parcelable.Creator<WebScreenParams>

        @JvmField val FACTORY = SwitchFactory(21)

        /** [FACTORY] under the name the payments component reads the auth mini app with. */
        @JvmField val fromConfig = FACTORY
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(webConfigs, flags)
        dest.writeParcelable(profile, flags)
        // A Boolean is written as the int 1 or 0.
        dest.writeInt(if (enabled) 1 else 0)
        // Nullable values are written as a presence flag followed by the value
        if (retries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retries)
        }
        if (mode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The mode is written as its name string, not its ordinal.
            dest.writeString(mode.name)
        }
    }

}
