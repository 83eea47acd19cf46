/*
 * Renders a ticket cell in Compose and can build its first model from XML attributes when the view
 * is inflated. The data and onValueChanged fields are public snapshot state, so callers may
 * replace the model or listener directly and Content recomposes. Value changes from the composable
 * go to onValueChanged.
 */
package kz.garroro.core.ui.design_system.core_components.cell.ticket.view

import app.ticket.model.CellTicketUiModel
import O8.DataContent
import lc.InputSumStyleable
import brasafen.BrasaFenUiModel
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class DsCellTicket(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    val data = mutableStateOf<CellTicketUiModel?>(null)
    val onValueChanged = mutableStateOf<((CellTicketUiModel) -> Unit)?>(null)

    init {
        // Attributes are read by position within the styleable array. The TypedArray must be
        // recycled once read, which happens below whether or not a model was built.
        this.context.obtainStyledAttributes(
            attrs, InputSumStyleable.DsCellTicket, 0, 0
        ). run {
            // Both titles are required; the input parameters fall back to defaults when none of them is set
            getString(9)?.takeIf(String::isNotBlank)?.let { topTitle ->
                getString(0)?.takeIf(String::isNotBlank)?.let { bottomTitle ->
                    data.value = CellTicketUiModel(
                        topTitle,
                        getString(1),
                        bottomTitle,
                        if (hasValue(8)
                            || hasValue(5)
                            || hasValue(4)
                            || hasValue(6)
                            || hasValue(7)
                            || hasValue(3)
                        ) {
                            // Any single set attribute selects this branch, and every unset one
                            // takes the default shown. For example, only position 4 set to 10
                            // gives (0, 0, 10, null, null, false).
                            BrasaFenUiModel(
                                getInt(8, 0),
                                getInt(5, 0),
                                getInt(4, Int.MAX_VALUE),
                                getString(6),
                                getString(7),
                                getBoolean(3, false)
                            )
                        } else {
                            BrasaFenUiModel()
                        },
                        getBoolean(2, false)
                    )
                }
            }
            // Outside both lets, so it runs even when a title is missing and data stays null.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        // Until a model exists, from XML or from a caller, nothing is composed.
        data.value?.let { model ->
            DataContent(
                data = model,
                onExpandClick = null,
                onValueChanged = onValueChanged.value
            )
        }
    }

}
