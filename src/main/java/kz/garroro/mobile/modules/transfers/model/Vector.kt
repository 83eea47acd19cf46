/*
 * Moves a Vector through two formats. JSON goes in through READER and out through toJSObject, and
 * Android Parcels go in through CREATOR and out through writeToParcel. JSON relies on the shared
 * FLD_ keys and the parcel on a fixed write order, so both sides of each pair must be edited
 * together.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Описывает перевод или оплату в заданном векторе: источник средств, получателя,
 * возможную комиссию и ошибку.
 */
data class Vector(
    val source: String,
    val target: String,
    val fee: Fee?,
    val error: ErrorData?,
) : JSConvertible, KParcelable {
    companion object {
        /**
         * READER and toJSObject both use these keys, so renaming one changes the JSON format in
         * both directions.
         */
        private const val FLD_SOURCE = "source"
        private const val FLD_TARGET = "target"
        private const val FLD_FEE = "fee"
        private const val FLD_ERROR = "error"
        /**
         * source and target are read with getString, so they are required. fee and error are read
         * with getObjectOpt, so they may be absent; any nested object is passed to Fee.READER or
         * ErrorData.READER.
         */
        val READER: (JSObject) -> Vector = { json -> with(json) {
            Vector(
                source = getString(FLD_SOURCE),
                target = getString(FLD_TARGET),
                fee = getObjectOpt(FLD_FEE, Fee.READER),
                error = getObjectOpt(FLD_ERROR, ErrorData.READER)
            )
        } }

        @JvmField @Suppress("unused")
        val CREATOR = KParcelable.creator { source -> with(source) {
            // Both properties are non-null, so a null source or target throws
            // IllegalStateException. fee and error may be null, and each is read with its own
            // class's loader so the nested Parcelable resolves.
            Vector(
                source = readString() ?: throw IllegalStateException("Expected String, got null"),
                target = readString() ?: throw IllegalStateException("Expected String, got null"),
                fee = readParcelable(Fee::class.java.classLoader),
                error = readParcelable(ErrorData::class.java.classLoader)
            )
        } }
    }

    override fun toJSObject() = JSObject().apply {
        putString(FLD_SOURCE, source)
        putString(FLD_TARGET, target)
        putObject(FLD_FEE, fee)
        putObject(FLD_ERROR, error)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes in the order CREATOR reads: source, target, fee, then error.
        dest.run {
            writeString(source)
            writeString(target)
            writeParcelable(fee, flags)
            writeParcelable(error, flags)
        }
    }
}
