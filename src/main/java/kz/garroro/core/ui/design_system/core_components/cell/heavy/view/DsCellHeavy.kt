/*
 * Wraps the Compose heavy cell in a View that draws nothing until setData supplies a model; each
 * later setData call recomposes it with the new model.
 */
package kz.garroro.core.ui.design_system.core_components.cell.heavy.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.sheet.CellHeavy
import description.DescriptionData

/**
 * JvmOverloads generates both the (Context) constructor for code and the (Context, AttributeSet)
 * one used for XML inflation.
 */
class DsCellHeavy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val data = mutableStateOf<DescriptionData?>(null)

    @Composable
    override fun Content() {
        data.value?.let { model ->
            CellHeavy(null, model)
        }
    }

    fun setData(cellHeavyUiModel: DescriptionData) {
        data.value = cellHeavyUiModel
    }

}
