package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KType

/**
 * The creator the model3 classes build from their constructor (`parcelableCreator(::Purpose)`): it
 * reads one value per constructor parameter, in constructor order, the way their writeToParcel
 * writes them: Int/Long/Double/Float as themselves, Boolean as an int (1 true, 0 false), String
 * through writeString, a non-null Parcelable inline (its own writeToParcel, read back by its
 * CREATOR, as RepeatTransfer and TransferStatusInfo write their data) and a nullable Parcelable
 * through writeParcelable (PhonePattern's alert).
 */
fun <T : Parcelable> parcelableCreator(constructor: KFunction<T>): Parcelable.Creator<T> =
    ConstructorParcelCreator(constructor)

private class ConstructorParcelCreator<T : Parcelable>(
    private val constructor: KFunction<T>,
) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T {
        val args = constructor.parameters.map { readValue(source, it.type) }
        return constructor.call(*args.toTypedArray())
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        val type = (constructor.returnType.classifier as KClass<*>).java
        return java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }

    private fun readValue(source: Parcel, type: KType): Any? {
        val kind = (type.classifier as KClass<*>).java
        return when {
            kind == Int::class.java || kind == Integer::class.java -> source.readInt()
            kind == Long::class.java || kind == java.lang.Long::class.java -> source.readLong()
            kind == Double::class.java || kind == java.lang.Double::class.java -> source.readDouble()
            kind == Float::class.java || kind == java.lang.Float::class.java -> source.readFloat()
            kind == Boolean::class.java || kind == java.lang.Boolean::class.java -> source.readInt() != 0
            kind == String::class.java -> source.readString()
            Parcelable::class.java.isAssignableFrom(kind) ->
                if (type.isMarkedNullable) {
                    source.readParcelable(kind.classLoader)
                } else {
                    (kind.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source)
                }
            else -> source.readValue(kind.classLoader)
        }
    }
}
