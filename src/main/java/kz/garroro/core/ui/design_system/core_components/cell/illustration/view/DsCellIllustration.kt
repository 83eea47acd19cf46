/*
 * Renders a Compose illustration cell inside a View from a model held in snapshot state. Nothing
 * is drawn until setData is called, and each later call recomposes with the new model. The button
 * click listener is kept in state as well and can be set at any time.
 */
package kz.garroro.core.ui.design_system.core_components.cell.illustration.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.sheet.CoverThumbnailAlt as CellIllustration
import app.model.content.CellIllustrationUiModel

class DsCellIllustration(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    private val data = mutableStateOf<CellIllustrationUiModel?>(null)
    private val buttonClickListener = mutableStateOf<((CellIllustrationUiModel) -> Unit)?>(null)

    @Composable
    override fun Content() {
        // A null model means no content is composed.
        data.value?.let { model ->
            CellIllustration(data = model)
        }
    }

    fun setData(cellIllustrationUiModel: CellIllustrationUiModel) {
        data.value = cellIllustrationUiModel
    }

    fun setButtonOnClickListener(buttonOnClickListener: ((CellIllustrationUiModel) -> Unit)?) {
        this.buttonClickListener.value = buttonOnClickListener
    }

}
