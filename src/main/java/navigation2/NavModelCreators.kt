package navigation2

import android.os.Parcel
import android.os.Parcelable
import app.auth6.AuthOption
import app.json.JSObject
import app.navigation2.SelectMode
import java.util.Locale

/**
 * The parcel creator of the bottom bar's models (same kind numbers as the shared
 * app.parcel.ParcelCreator, whose kinds 14 to 16 hand on to this): 14 [BottomNavConfig], 15
 * [NavBadge], 16 [BottomTab]. Each branch reads the fields in the order that class's writeToParcel
 * writes them; a nullable number is a flag int (0 = null) followed by its value only when nonzero.
 */
class NavParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        14 -> arrayOfNulls<BottomNavConfig>(size)
        15 -> arrayOfNulls<NavBadge>(size)
        else -> arrayOfNulls<BottomTab>(size)
    } as Array<T?>

    fun readAny(parcel: Parcel): Any {
        return when (kind) {
            14 -> {
                val size = parcel.readInt()
                val tabs = ArrayList<BottomTab>(size)
                var i = 0
                while (i != size) {
                    tabs.add(BottomTab.CREATOR.createFromParcel(parcel))
                    i++
                }
                val backgroundColor = parcel.readString()
                val tabCheckedColor = parcel.readString()
                val tabUncheckedColor = parcel.readString()
                BottomNavConfig(backgroundColor, tabCheckedColor, tabUncheckedColor, tabs)
            }
            15 -> {
                val verticalOffset: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                val horizontalOffset: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                val backgroundColor = parcel.readString()
                val textColor = parcel.readString()
                val maxCharacterCount: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val withNumber = parcel.readInt() != 0
                NavBadge(verticalOffset, horizontalOffset, backgroundColor, textColor, maxCharacterCount, withNumber)
            }
            else -> {
                // Enums are read back by name, as writeToParcel writes them.
                val miniAppName = parcel.readString()!!
                val selectMode = FieldType.valueOf(parcel.readString()!!)
                val navUrl = parcel.readString()!!
                val authOption = AuthOption.valueOf(parcel.readString()!!)
                val label = parcel.readString()
                val iconUrl = parcel.readString()
                val navId = parcel.readInt()
                val badge = if (parcel.readInt() == 0) null else NavBadge.CREATOR.createFromParcel(parcel)
                val reselected = parcel.readInt() != 0
                BottomTab(miniAppName, selectMode, navUrl, authOption, label, iconUrl, navId, badge, reselected)
            }
        }
    }
}

/**
 * The JSON readers of the bottom bar's models (same kind numbers as the merged
 * app.analytics19.ResponseMapper, whose kinds 17 to 19 hand on to this): 17 [BottomNavConfig], 18
 * [BottomTab], 19 [NavBadge].
 */
class NavModelReader(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            17 -> {
                val json = obj as JSObject
                @Suppress("UNCHECKED_CAST")
                val bottomTabs = json.getSafeObjectArray("bottomTabs", BottomTab.FACTORY) as List<BottomTab>
                val backgroundColor = json.getStringOpt("backgroundColor")
                val tabCheckedColor = json.getStringOpt("tabCheckedColor")
                val tabUncheckedColor = json.getStringOpt("tabUncheckedColor")
                BottomNavConfig(backgroundColor, tabCheckedColor, tabUncheckedColor, bottomTabs)
            }
            18 -> {
                val json = obj as JSObject
                val miniAppName = json.getString2("miniAppName")
                // The select mode is compared case-insensitively; unknown or missing values fall
                // back to Default.
                val selectModeValue = json.getStringOpt("selectMode")?.lowercase(Locale.ROOT)
                val selectMode = when (selectModeValue) {
                    "None".lowercase(Locale.ROOT) -> SelectMode.None
                    "Lazy".lowercase(Locale.ROOT) -> SelectMode.Lazy
                    else -> SelectMode.Default
                }
                val navUrl = json.getString2("navUrl")
                // The auth option is compared exactly as written, so only lower-case "required"
                // and "optional" are recognized; anything else means NONE.
                val authOption = when (json.getStringOpt("authOption")) {
                    "required" -> AuthOption.REQUIRED
                    "optional" -> AuthOption.OPTIONAL
                    else -> AuthOption.NONE
                }
                val label = json.getStringOpt("label")
                val iconUrl = json.getStringOpt("iconUrl")
                // navId defaults to 0 and reselected defaults to true when absent.
                val navId = json.getIntOpt("navId") ?: 0
                val badge = json.getObjectOpt("badge", NavBadge.FACTORY) as NavBadge?
                val reselected = json.getBooleanOpt("reselected") ?: true
                BottomTab(miniAppName, selectMode, navUrl, authOption, label, iconUrl, navId, badge, reselected)
            }
            else -> {
                val json = obj as JSObject
                NavBadge(
                    json.getDoubleOpt("verticalOffset"),
                    json.getDoubleOpt("horizontalOffset"),
                    json.getStringOpt("backgroundColor"),
                    json.getStringOpt("textColor"),
                    json.getIntOpt("maxCharacterCount"),
                    json.getBooleanOpt("withNumber") ?: false
                )
            }
        }
    }
}
