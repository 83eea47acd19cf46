package toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.model2.NavBar2UiModel
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2

/**
 * The design-system nav bar in a Compose screen: the [DsNavBar2] view showing [model], with
 * [onClick] on its left content (the back icon). A new model or callback updates the same view.
 */
@Composable
fun NavBar(modifier: Modifier = Modifier, model: NavBar2UiModel, onClick: () -> Unit) {
    AndroidView(
        factory = { context -> DsNavBar2(context) },
        modifier = modifier,
        update = { navBar ->
            navBar.data = model
            navBar.onLeftContentClickListener = onClick
        },
    )
}
