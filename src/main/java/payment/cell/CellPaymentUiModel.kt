package payment.cell

import android.os.Parcelable
import image.ImageViewUiModel
import kotlinx.parcelize.Parcelize

/**
 * UI model ячейки оплаты
 */
@Parcelize
public data class CellPaymentUiModel(
    val title: String?,
    val avatarImage: ImageViewUiModel? = null,
    val description: String? = null,
    val amount: String? = null,
    val badgeText: String? = null,
    val endIcon: ImageViewUiModel? = null,
    val hasDivider: Boolean = false
) : Parcelable
