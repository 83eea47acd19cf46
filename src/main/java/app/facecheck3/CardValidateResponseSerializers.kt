package app.facecheck3

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2

/**
 * The view binding of the payment categories screen (layout fmt_payment_categories), as
 * LordaRexFragment builds it from the looked-up views: the nav bar [toolbar], the [search] bar and
 * the category [list] in a vertical LinearLayout root. [kind] is the binding's slot in the shared
 * binding class (5: the categories screen).
 */
class CardValidateResponseSerializers(
    private val rootView: LinearLayout,
    @JvmField val toolbar: DsNavBar2,
    @JvmField val search: DsSearchBar,
    @JvmField val list: RecyclerView,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
