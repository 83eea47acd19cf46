package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.analytics.product.LocaleCode
import app.chat.model2.DeepLink2
import app.language.LanguageUiModel
import app.miniapp3.DravoLixFlowData
import app.model4.FlowConfiguration

/**
 * The parcel creator of the mini app flow data (8) and the language rows (9); each branch reads the
 * fields in the order the model's writeToParcel writes them.
 */
class ModelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    @Suppress("DEPRECATION")
    fun readAny(parcel: Parcel): Any = when (kind) {
        8 -> DravoLixFlowData(
            parcel.readParcelable(DeepLink2::class.java.classLoader),
            parcel.readParcelable(DeepLink2::class.java.classLoader),
            parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader)!!,
            parcel.readString(),
        )
        // The locale by constant name, then the selection as 1 or 0.
        9 -> LanguageUiModel(LocaleCode.valueOf(parcel.readString()!!), parcel.readInt() != 0)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> = when (kind) {
        8 -> arrayOfNulls<DravoLixFlowData>(size)
        9 -> arrayOfNulls<LanguageUiModel>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<Any?>
}
