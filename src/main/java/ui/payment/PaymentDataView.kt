/*
 * View-system wrapper that hosts a Compose payment card. The data and the end-icon listener live
 * in Compose state, so setting either from view code recomposes Content, which draws
 * PreviewThemedCard only while data is non-null.
 */
package ui.payment

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.sheet.PreviewThemedCard
import designsystem.InputSumStyleable
import payment.cell.CellPaymentUiModel

class PaymentDataView(
    context: Context
) : AbstractComposeView(context, null, 0) {

    private val dataState = mutableStateOf<CellPaymentUiModel?>(null)
    private val endIconClickListener = mutableStateOf<(() -> Unit)?>(null)

    init {
        // Reads with a null AttributeSet and zero default style and resource, so values can come
        // only from the theme; recycle then releases the TypedArray.
        context.obtainStyledAttributes(
            null,
            InputSumStyleable.DsCellPayment,
            0,
            0
        ).apply {
            // Seeds the model from indices 4 (title), 2 (description), 0 (amount), 1 (rest) and 3
            // (lastRecipient, defaulting to false); any string attribute that is not set comes
            // back null.
            dataState.value = (dataState.value ?: CellPaymentUiModel(null)).copy(
                title = getString(4),
                description = getString(2),
                amount = getString(0),
                rest = getString(1),
                lastRecipient = getBoolean(3, false)
            )
        }.recycle()
    }

    @Composable
    override fun Content() {
        dataState.value?.let {
            PreviewThemedCard(
                data = it,
                null,
                endIconClickListener = endIconClickListener.value
            )
        }
    }

    var data: CellPaymentUiModel?
        get() = dataState.value
        set(value) {
            dataState.value = value
        }

    fun setOnEndIconClickListener(listener: (() -> Unit)?) {
        endIconClickListener.value = listener
    }
}
