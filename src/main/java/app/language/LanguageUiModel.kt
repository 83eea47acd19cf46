package app.language

import android.os.Parcel
import android.os.Parcelable
import app.analytics.product.LocaleCode
import app.categories.ModelCreator

/**
 * ui модель для отображения языков
 *
 * @property locale код локали
 * @property isSelected признак выбранного состояния элемента
 */
internal data class LanguageUiModel(
    val locale: LocaleCode,
    val isSelected: Boolean,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageUiModel> = ModelCreator(9)

        /**
         * Создать модель данных с переданным признаком выбранного состояния
         *
         * @param isSelected флаг выбранного состояния
         */
        fun LanguageUiModel.withSelection(isSelected: Boolean): LanguageUiModel =
            LanguageUiModel(
                locale = locale,
                isSelected = isSelected
            )
    }

    /**
     * Дополнительное поле
     */
    override fun describeContents(): Int = 0

    /**
     * Записывает данные для публикации в парсел
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The locale is stored by enum name. Renaming an enum constant breaks restoring parcels
        // written earlier.
        dest.writeString(locale.name)
        // The boolean is stored as an int, 1 or 0, so the reader must compare it against 0.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
