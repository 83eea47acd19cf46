/*
 * Inflates an exchange-rate row into this ConstraintLayout and keeps its icon, dropdown arrow and
 * rate text in one binding object. Construction fails at once if any of the three views is missing
 * from the layout. The setters afterwards read the views back from the binding by casting them, so
 * they rely on the order in which the init block passed them.
 */
package kz.garroro.mobile.presentation.views.widgets

import alipay.model.AlipayExchangeRate
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.db.ChatQueries
import app.core2.ViewFinder
import app.scenario3.IconBinder
import kz.garroro.mobile.R
import app.ui.dialog.ViewUtils

class AlipayExchangeRateWidget(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Built once in init from this layout and its three child views; the setters read the icon
     * from tertiary, the arrow from secondary and the text from quaternary.
     */
    val binding: ChatQueries

    init {
        // Inflating with this as the root attaches the layout's views directly to the widget.
        LayoutInflater.from(context).inflate(R.layout.widet_company_exchange_rate, this)
        val ivIconId = R.id.iv_icon
        // Each required view is looked up among the children; if one is absent, a
        // NullPointerException naming its resource is thrown.
        val ivIcon = ViewFinder.findViewByIdInChildren(this, ivIconId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ivIconId))
        val ivDownId = R.id.iv_down
        val ivDown = ViewFinder.findViewByIdInChildren(this, ivDownId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ivDownId))
        val tvExchangeRateId = R.id.tv_exchange_rate
        val tvExchangeRate = ViewFinder.findViewByIdInChildren(this, tvExchangeRateId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(tvExchangeRateId))
        binding = ChatQueries(this, ivIcon, ivDown, tvExchangeRate, 20)
    }

    /**
     * A null URL is passed on as null; a non-null one first goes through
     * IconBinder.resolveDensityPlaceholders, and the currency placeholder drawable is supplied
     * alongside it.
     */
    fun setIcon(iconUrl: String?) {
        val ivIcon = binding.tertiary as ImageView
        ViewUtils.loadIconWithPlaceholder(
            ivIcon,
            iconUrl?.let { IconBinder.resolveDensityPlaceholders(it) },
            R.drawable.ic_currency_placeholder,
            12
        )
    }

    /**
     * Sets a local drawable directly, with no placeholder or URL handling.
     */
    fun setIcon(@DrawableRes iconResId: Int) {
        val ivIcon = binding.tertiary as ImageView
        ivIcon.setImageResource(iconResId)
    }

    fun setDropdownVisibility(isVisible: Boolean) {
        val ivDown = binding.secondary as ImageView
        // GONE rather than INVISIBLE, so a hidden arrow also gives up its space in the layout.
        ivDown.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setExchangeRateText(rateData: AlipayExchangeRate) {
        val tvExchangeRate = binding.quaternary as TextView
        val format = resources.getString(R.string.per_unit_alipay_format)
        // The format string receives three arguments in this order: source currency code, rate,
        // target currency code.
        tvExchangeRate.text = String.format(
            format,
            rateData.fromCurrency.code,
            rateData.rate,
            rateData.toCurrency.code
        )
    }
}
