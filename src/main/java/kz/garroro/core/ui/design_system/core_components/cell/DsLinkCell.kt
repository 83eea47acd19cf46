/*
 * Shows a Compose link cell inside a View; nothing is drawn until setData supplies an attachment,
 * and the click listener is state, so it may be set before or after the data.
 */
package kz.garroro.core.ui.design_system.core_components.cell

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.lambda2.LinkCell
import app.linkcell2.Attachment

class DsLinkCell(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    private val data = mutableStateOf<Attachment?>(null)
    private val clickListener = mutableStateOf<((Attachment) -> Unit)?>(null)

    @Composable
    override fun Content() {
        // With no data yet, Content emits nothing and the view stays empty.
        data.value?.let {
            LinkCell(
                modifier = null,
                linkCellData = it,
                clickListener = clickListener.value
            )
        }
    }

    fun setData(linkCellData: Attachment) {
        data.value = linkCellData
    }

    fun setOnClickListener(clickListener: ((Attachment) -> Unit)?) {
        // Passing null removes the listener on the next recomposition.
        this.clickListener.value = clickListener
    }

}
