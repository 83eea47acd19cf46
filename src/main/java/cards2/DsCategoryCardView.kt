/*
 * Shows a Compose category card inside a classic Android view. Init reads text from the
 * DsCategoryCard styled attributes into the data state. Content then draws
 * ReaderUtils.CategoryCard from the current data and click handler, and recomposes when either
 * state changes.
 */
package cards2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import ui.category.ActionHandler
import categoryui.ReaderUtils
import designsystem.R

class DsCategoryCardView @JvmOverloads constructor(
    context: Context,
) : AbstractComposeView(context, null, 0) {

    val data: MutableState<ActionHandler?> = mutableStateOf(null)
    val onClickListener: MutableState<(() -> Unit)?> = mutableStateOf(null)

    init {
        val typedArray =
            this.context.obtainStyledAttributes(null, R.styleable.DsCategoryCard, 0, 0)

        // The first DsCategoryCard attribute supplies the card text.
        typedArray.getString(0)?.let {
            // An existing illustration is kept and only the text is replaced; with no earlier
            // value the illustration starts as null.
            data.value = data.value
                ?.run { ActionHandler(it, illustration) }
                ?: ActionHandler(it, null)
        }

        // The typed array must be released once its value has been read.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        // Nothing is drawn while data is null.
        data.value?.let { data ->
            val handler = onClickListener.value
            ReaderUtils.CategoryCard(null, data, handler)
        }
    }
}
