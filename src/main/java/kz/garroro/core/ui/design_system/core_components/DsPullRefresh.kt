/*
 * Swipe-to-refresh layout preset at construction with a spinner color and a spinner circle
 * background color, both taken from color resources.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DsPullRefresh @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {

        setColorSchemeColors(ContextCompat.getColor(context, 2131099728))
        setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                context, 2131099676
            )
        )
    }

}
