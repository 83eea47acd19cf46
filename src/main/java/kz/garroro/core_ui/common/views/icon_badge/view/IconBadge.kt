package kz.garroro.core_ui.common.views.icon_badge.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.badge.IconBadgeUiModel
import iconbadge.RenderBadge

class IconBadge(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    // хранение состояния внутри AbstractComposeView
    private val iconDataState = mutableStateOf<IconBadgeUiModel?>(null)

    @Composable
    override fun Content() {
        // Until setData is called the state holds null, so nothing is rendered; assigning a new
        // model recomposes this block.
        iconDataState.value?.let { iconData ->
            RenderBadge(iconData, null)
        }
    }

    // сеттер данных
    fun setData(iconData: IconBadgeUiModel) {
        // Writing to the Compose state schedules recomposition, so the new badge appears without
        // an explicit invalidate.
        iconDataState.value = iconData
    }

    // Shows count on the badge with the fixed icon, tint and badge colour, as IconBadgeUpdater
    // builds it.
    fun setCount(count: Int) {
        setData(IconBadgeUiModel(2131231261, 2131099746, 2131099668, count))
    }
}
