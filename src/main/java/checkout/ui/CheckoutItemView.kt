/*
 * Shows one checkout row. The constructor inflates a layout into this LinearLayout, caches its
 * title, subtitle, badge and value children, and passes accessibility setup to
 * ViewUtils.runOnView. setCheckoutData then fills those children from a CheckoutUiModel.
 */
package checkout.ui

import android.content.Context
import android.widget.LinearLayout
import app.checkout.model.CheckoutUiModel
import accessibility.AccessibilityCompat
import app.masking.ViewUtils
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import view.AccessibilityUtils

class CheckoutItemView(context: Context) : LinearLayout(context, null, 0) {

    /**
     * Created on first access, which happens in configureAccessibility, with the factory function
     * as the lazy initializer.
     */
    private val accessibilityHelper by lazy(AccessibilityHelperFactory)

    private val titleView: DsTextView
    private val subtitleView: DsTextView
    private val productBadge: DsBadgeProduct
    private val valueView: DsTextView

    init {
        inflate(context, R.layout.accessibility_checkout_item_test, this)
        titleView = findViewById(R.id.test_id_common_title)
        subtitleView = findViewById(R.id.tvSubtitle)
        productBadge = findViewById(R.id.productBadge)
        valueView = findViewById(R.id.tvValue)
        isSaveEnabled = true
        AccessibilityCompat.setup(this)
        ViewUtils.runOnView(this) { configureAccessibility() }
    }

    /**
     * Makes the row itself focusable in touch mode while its four children are not, so focus lands
     * on the whole row, then installs the delegate.
     */
    private fun configureAccessibility() {
        isFocusableInTouchMode = true
        titleView.isFocusableInTouchMode = false
        subtitleView.isFocusableInTouchMode = false
        productBadge.isFocusableInTouchMode = false
        valueView.isFocusableInTouchMode = false

        AccessibilityUtils.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Maps total to the title, price to the subtitle, label into a small rectangular price badge,
     * and period to the value text.
     */
    fun setCheckoutData(data: CheckoutUiModel) {
        titleView.text = data.total
        subtitleView.text = data.price
        productBadge.data = BadgeProductUiModel(
            text = data.label,
            type = BadgeKind.PRICE,
            size = BadgeSize.S,
            form = BadgeShape.RECTANGLE,
        )
        valueView.text = data.period
    }
}
