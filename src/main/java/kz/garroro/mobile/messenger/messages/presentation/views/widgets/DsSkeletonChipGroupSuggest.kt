/*
 * A classic Android View that hosts the ChipGroupSuggestSkeleton composable. Its chip count and
 * layout type are held in Compose state, so setting either from View code recomposes the skeleton
 * with the new value.
 */
package kz.garroro.mobile.messenger.messages.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.compose4.LayoutType
import chipgroup.ChipGroupSuggestSkeleton as chipGroup
import dimens.resolveDimenOrZero

/**
 * The two-argument constructor lets layout XML inflate this view; the default style attribute is
 * always 0.
 */
class DsSkeletonChipGroupSuggest constructor(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    /**
     * Starts at 10 chips; assigning a new count triggers recomposition of Content.
     */
    var chipCount: Int by mutableIntStateOf(10)

    public var layoutType: LayoutType by mutableStateOf(LayoutType.DEFAULT)

    @Composable
    override fun Content() {
        // Horizontal padding uses size_xxs and vertical padding uses spacing_sm, both read from
        // dimension resources.
        chipGroup(
            modifier = Modifier
                .padding(
                    start = resolveDimenOrZero(R.dimen.size_xxs),
                    top = resolveDimenOrZero(R.dimen.spacing_sm),
                    end = resolveDimenOrZero(R.dimen.size_xxs),
                    bottom = resolveDimenOrZero(R.dimen.spacing_sm)
                ),
            count = chipCount,
            layoutType = layoutType,
        )
    }

}
