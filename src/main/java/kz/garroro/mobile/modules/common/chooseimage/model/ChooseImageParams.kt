package kz.garroro.mobile.modules.common.chooseimage.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

/**
 * @param callbackName
 * Имя колбэка
 *
 * @param camera
 * Камера, которая открывается по умолчанию. Может принимать значение:
 * - back: основная камера
 * - front: фронтальная камера
 *
 * @param chooseType
 * Какие источники выбора изображения доступны. Может принимать значения:
 * - camera: только камера
 * - gallery: только подгрузка из галлереи
 * - all: все варианты
 *
 * @param cropType
 * Тип кадрирования
 * - circle: обрезать как круг
 * - rectangle: обрезать как квадрат
 * - none: не обрезать
 *
 * @param actionUrl
 * Url, на который отправится фото
 *
 * @param title
 * Название экрана
 */
class ChooseImageParams(
    val callbackName: String,
    val actionUrl: String,
    val camera: CameraType,
    val chooseType: ChooseType,
    val cropType: CropType,
    val title: String?
) : KParcelable {
    /**
     * Field order here must match createFromParcel exactly; enums are stored by ordinal, so
     * reordering any enum breaks parcels written before the change.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callbackName)
        dest.writeString(actionUrl)
        dest.writeInt(camera.ordinal)
        dest.writeInt(chooseType.ordinal)
        dest.writeInt(cropType.ordinal)
        dest.writeString(title)
    }

    companion object {
        /**
         * Builds params from JS input; camera, chooseType and cropType fall back to BACK, ALL and
         * NONE when missing or unrecognised, while callbackName and actionUrl come from getString.
         */
        val READER = { obj: JSObject ->
            ChooseImageParams(
                callbackName = obj.getString("callbackName"),
                actionUrl = obj.getString("actionUrl"),
                camera = CameraType.fromStringValue(obj.getStringOpt("camera")) ?: CameraType.BACK,
                chooseType = ChooseType.fromStringValue(obj.getStringOpt("chooseType")) ?: ChooseType.ALL,
                cropType = CropType.fromStringValue(obj.getStringOpt("cropType")) ?: CropType.NONE,
                title = obj.getStringOpt("title")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChooseImageParams> =
            object : Parcelable.Creator<ChooseImageParams> {
                override fun createFromParcel(`in`: Parcel): ChooseImageParams = ChooseImageParams(
                    `in`.readString() ?: throw IllegalStateException("Expected String, got null"),
                    `in`.readString() ?: throw IllegalStateException("Expected String, got null"),
                    CameraType.values()[
                            `in`.readInt().takeIf { it != -1 }
                                ?: throw IllegalStateException("Expected ${CameraType::class.java.simpleName}, got null")],
                    ChooseType.values()[
                            `in`.readInt().takeIf { it != -1 }
                                ?: throw IllegalStateException("Expected ${ChooseType::class.java.simpleName}, got null")],
                    CropType.values()[
                            `in`.readInt().takeIf { it != -1 }
                                ?: throw IllegalStateException("Expected ${CropType::class.java.simpleName}, got null")],
                    `in`.readString()
                )

                override fun newArray(size: Int): Array<ChooseImageParams?> = arrayOfNulls(size)
            }
    }
}
