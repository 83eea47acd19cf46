package account

import android.os.Parcelable
import app.international.ui.CurrencyUiModel
import java.math.BigDecimal

/**
 * The amount field of the international transfer screen: one currency or several. Both states
 * carry the source amount and currency and the field's validation state.
 */
sealed class FieldType : Parcelable {
    abstract val sourceAmount: BigDecimal
    abstract val sourceCurrency: CurrencyUiModel
    abstract val state: ScreenStyle
}
