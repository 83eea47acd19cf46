/*
 * Draws a single ComposeCell placeholder with an optional fixed height and inset padding, all held
 * in Compose state. Callers set the cell and padding by writing to the exposed MutableState
 * values, and set the height through XML or the two setters. Content redraws whenever any of them
 * changes and draws nothing while the cell is null.
 */
package kz.garroro.core.ui.design_system.core_components.skeleton.view

import app.timer.Padding as InsetPadding
import spacing.resolveDp
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.ui.compose4.ComposeCell
import util.pxToDp

/**
 * Container with skeleton item
 */
class DsSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {
    /**
     * Exposes the state object itself, so callers assign padding.value rather than the property.
     */
    val padding: MutableState<InsetPadding>
        get() {
            return dataPadding
        }

    val skeletonItem: MutableState<ComposeCell?>
        get() {
            return dataSkeleton
        }

    // Height in dp; 0 leaves the height unset
    private val skeletonHeight = mutableIntStateOf(0)
    private val dataSkeleton: MutableState<ComposeCell?> = mutableStateOf(null)
    private val dataPadding: MutableState<InsetPadding> = mutableStateOf(InsetPadding(0, 0, 0, 0))

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DsSkeleton, 0, 0).apply {
            // The XML dimension comes in pixels and is converted with pxToDp; an absent attribute
            // gives 0.
            skeletonHeight.intValue = getDimensionPixelSize(0, 0).pxToDp()
        }.recycle()
    }

    fun setSkeletonHeightRes(heightRes: Int) {
        skeletonHeight.intValue = resources.getDimensionPixelSize(heightRes).pxToDp()
    }

    fun setSkeletonHeight(height: Int) {
        // Takes dp directly, unlike setSkeletonHeightRes, which converts a pixel resource.
        this.skeletonHeight.intValue = height
    }

    @Composable
    override fun Content() {
        skeletonItem.value?.let { item ->
            val height = skeletonHeight.intValue
            val modifier = if (height != 0) Modifier.height(height.dp) else Modifier
            val insets = padding.value
            val paddingValues = PaddingValues(
                top = resolveDp(insets.top),
                start = resolveDp(insets.start),
                bottom = resolveDp(insets.bottom),
                end = resolveDp(insets.end)
            )
            // Height comes before padding in the chain, so the padding is laid out inside the
            // fixed height rather than added to it.
            item.Render(modifier.padding(paddingValues), null)
        }
    }
}
