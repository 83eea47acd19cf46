package web.miniapp

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2

/**
 * Shows the nav bar unless [hidden] is set.
 */
internal suspend fun DravoLixFragment3.NavBarVisibilityCoroutine(hidden: Boolean) {
    (binding?.topBar as ConstraintLayout?)
        ?.findViewById<DsNavBar2>(R.id.nav_bar)
        ?.visibility = if (!hidden) View.VISIBLE else View.GONE
}
