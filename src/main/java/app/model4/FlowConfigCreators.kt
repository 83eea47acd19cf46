package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.net.PartPlacement
import kz.garroro.mobile.core.AuthOption

/**
 * The parcel creator of a mini app's flow and web page configuration (same kind numbers as the
 * merged app.oauth.error.TypedParcelCreator, whose kinds 14 and 20 hand on to this):
 * 14 [FlowConfiguration], 20 [WebConfigurationMiniApp]. Each branch reads the fields in the order
 * that class's writeToParcel writes them; the shared reads are [ConfigParcelCreator]'s.
 */
class FlowParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    private val reads = ConfigParcelCreator<Any>(kind)

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = readAny(source) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        14 -> arrayOfNulls<FlowConfiguration>(size)
        else -> arrayOfNulls<WebConfigurationMiniApp>(size)
    } as Array<T?>

    fun readAny(source: Parcel): Any {
        return when (kind) {
            14 -> FlowConfiguration(
                if (source.readInt() != 0) WebConfigurationMiniApp.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) RouteConfigurations.CREATOR.createFromParcel(source) else null,
                source.readString(),
                // The auth option is stored by constant name, behind the flag.
                if (source.readInt() != 0) AuthOption.valueOf(source.readString()!!) else null,
                source.readString(),
                source.createStringArrayList(),
                source.readString(),
                if (source.readInt() != 0) WebsocketConfig.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) CameraVideoConfig.CREATOR.createFromParcel(source) else null
            )
            else -> WebConfigurationMiniApp(
                if (source.readInt() != 0) CookieConfig.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) JsFunctionSet.CREATOR.createFromParcel(source) else null,
                source.readString(),
                source.readParcelable<PartPlacement>(WebConfigurationMiniApp::class.java.classLoader),
                source.createStringArrayList()!!,
                // The analytics map has no null flag: its size comes first.
                readMapEntries(source, source.readInt()),
                source.readInt() != 0,
                source.readString(),
                source.readParcelable<DeepLink2>(WebConfigurationMiniApp::class.java.classLoader),
                readNullableBoolean(source),
                readNullableBoolean(source),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.createStringArrayList(),
                source.readInt() != 0,
                source.createStringArrayList()!!,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }
    }

    private fun readNullableBoolean(source: Parcel): Boolean? = reads.readNullableBoolean(source)

    private fun readMapEntries(source: Parcel, size: Int): LinkedHashMap<String, String> =
        reads.readMapEntries(source, size)
}
