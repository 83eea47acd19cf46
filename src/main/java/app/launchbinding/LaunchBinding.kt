package app.launchbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.widgets.views.launch.ServicesLaunchWidget

/**
 * The binding of the services launch row (ActionsAdapter kind 15): the layout's root is the
 * ServicesLaunchWidget itself; [kind] is the layout variant the caller inflated it from.
 */
class LaunchBinding(val widget: ServicesLaunchWidget, val kind: Int) : ViewBinding {
    override fun getRoot(): View = widget
}
