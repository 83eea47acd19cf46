package app.deferred

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of the international transfer screen, as InternationalTransferFragment finds them; the
 * fragment and its event handler cast each to its design-system view.
 */
class InternationalTransferBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnSubmit: View,
    @JvmField val chips: View,
    @JvmField val chipGroup: View,
    @JvmField val composeViewTabs: View,
    @JvmField val dropdownSource: View,
    @JvmField val dropdownTarget: View,
    @JvmField val buttonBar: View,
    @JvmField val dsInformer: View,
    @JvmField val inputAmount: View,
    @JvmField val inputDefault: View,
    @JvmField val inputGroupSumAmount: View,
    @JvmField val navBar: View,
    @JvmField val textAreaMessage: View
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
