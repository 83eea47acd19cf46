/*
 * Hosts a Compose chip-group skeleton inside a classic Android view; both properties are Compose
 * state read by Content, so assigning layoutType or chipCount from view code recomposes the
 * skeleton with the new values.
 */
package kz.garroro.mobile.messenger.messages.impl.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import chipgroup.ChipGroupSuggestSkeleton

import app.ui.compose4.LayoutType as SkeletonChipGroupType

internal class DsSkeletonChipGroupSuggest @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    var layoutType by mutableStateOf(SkeletonChipGroupType.DEFAULT)
    /**
     * Ten placeholder chips are drawn until a caller sets another count.
     */
    var chipCount by mutableIntStateOf(10)

    @Composable
    override fun Content() {
        ChipGroupSuggestSkeleton(count = chipCount, layoutType = layoutType)
    }
}
