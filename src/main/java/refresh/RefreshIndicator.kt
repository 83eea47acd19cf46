package refresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import layout.ComposeCalls

/**
 * The indicator slot of app.util.compose.PullToRefreshBox (lowered). The app's own indicator
 * lambda (key -1533117776, not the library default's 1989171225) has no body in the first commit;
 * chosen: Material 3's PullToRefreshDefaults.Indicator over the same two captured values at the
 * top centre (the library default's body), as nothing gives its colours or shape.
 */
@OptIn(ExperimentalMaterial3Api::class)
class RefreshIndicator(
    private val state: PullToRefreshState,
    private val isRefreshing: Boolean,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = ComposeCalls.compose(composer) {
        PullToRefreshDefaults.Indicator(state, isRefreshing, with(scope) { Modifier.align(Alignment.TopCenter) })
    }
}
