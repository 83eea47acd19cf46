package app.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель информера
 *
 * @property text текст
 * @property linkText текст ссылки
 * @property description описание информера
 * @property rightContent правый контент информера
 * @property size вариант информера
 * @property status статус информера
 * @property hasIcon показывать иконку или нет
 * @property hasContainer показывать обводку плашки с информером или нет
 */
@Parcelize
data class InformerUiModel(
    val text: String? = null,
    val description: String,
    val linkText: String? = null,
    val rightContent: RightContent = NoRightContent,
    val size: InformerSeverity = InformerSeverity.L,
    val status: InformerIcon,
    val hasIcon: Boolean = true,
    val hasContainer: Boolean = true
) : Parcelable
