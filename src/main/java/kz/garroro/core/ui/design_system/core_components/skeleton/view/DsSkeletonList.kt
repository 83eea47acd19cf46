/*
 * Renders a column of ComposeCell placeholders held in an observable list, either shown plainly or
 * wrapped in a half-second fade. XML sets whether to animate and whether to start visible. setData
 * swaps the whole list, which redraws the column through the snapshot list.
 */
package kz.garroro.core.ui.design_system.core_components.skeleton.view

import app.ui.compose4.ComposeCell
import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Container with skeleton items, optionally shown with a fade animation
 */
class DsSkeletonList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {
    /**
     * Because this is a SnapshotStateList, Content observes the clear and addAll calls inside
     * setData, and they trigger recomposition.
     */
    private val skeletonItems = SnapshotStateList<ComposeCell>()

    private val skeletonData = mutableStateOf<Any?>(null)
    private val contentState = mutableStateOf<Any?>(null)
    private val animate = mutableStateOf(false)
    internal val visible = mutableStateOf(true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DsSkeletonList, 0, 0).apply {
            animate.value = getBoolean(1, false)
            visible.value = getBoolean(0, true)
        }.recycle()
    }

    fun setData(skeletonData: List<ComposeCell>) {
        // Clearing first makes setData a full replacement; an empty list leaves an empty column.
        skeletonItems.clear()
        skeletonItems.addAll(skeletonData)
    }

    fun setData(vararg skeletonData: ComposeCell) {
        setData(skeletonData.asList())
    }

    @Composable
    override fun Content() {
        // visible only seeds this value on first composition; rememberSaveable then keeps it
        // across recomposition and saved-state restore.
        val isShown = rememberSaveable { mutableStateOf(visible.value) }
        val content: @Composable () -> Unit = {
            Column {
                skeletonItems
                    .forEach { e ->
                        e.Render(Modifier, null)
                    }
            }
        }
        // With animate on, the content sits in AnimatedVisibility with 500 ms fades; otherwise it
        // is simply present or absent.
        if (animate.value) {
            AnimatedVisibility(
                visible = isShown.value,
                enter = fadeIn(tween(500)),
                exit = fadeOut(tween(500))
            ) {
                content()
            }
        } else if (isShown.value) {
            content()
        }
    }
}
