/*
 * Lets the user pick a currency from tabs, one tab per target currency code in a list of exchange
 * rates. setExchangeRates must run first to create the tabs, and selectCurrency then finds a tab
 * by its text. The updating flag is raised while these methods change tabs in code.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.TabsBinding
import app.currency2.Currency
import app.parcel9.ExchangeRate
import app.ui.widgets.TabSwitchListener

class CurrencySwitcherWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    @JvmField
    var updating = false
    private val binding: TabsBinding

    var currencySwitchCallback: ((currencyCode: String) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.widget_transfer_currency_switcher, this, true
        )
        binding.tabLayout.addOnTabSelectedListener(TabSwitchListener(this, 2))
    }

    /**
     * A null currency, or a code with no matching tab, does nothing; otherwise the first tab whose
     * text equals the code is selected. A null selectedManually counts as true, and updating drops
     * back to false right after select().
     */
    fun selectCurrency(currency: Currency?, selectedManually: Boolean?) {
        if (currency == null) return
        val tabLayout = binding.tabLayout

        for (i in 0..tabLayout.tabCount) {
            val tabItem = tabLayout.getTabAt(i)

            if (tabItem?.text == currency.code) {
                updating = selectedManually ?: true
                val tab = tabLayout.getTabAt(i)
                tab?.select()
                updating = false
                break
            }
        }
    }

    fun setExchangeRates(ratesList: List<ExchangeRate>) {
        updating = true
        val tabLayout = binding.tabLayout
        tabLayout.removeAllTabs()
        for (exchangeRate in ratesList) {
            val tabItem = tabLayout.newTab()
            tabItem.setText(exchangeRate.toCurrency.code)
            // Tabs are added unselected, so rebuilding the list selects no tab.
            tabLayout.addTab(tabItem, false)
        }
        // Mode 0 (scrollable in Material's TabLayout) is used for more than five tabs and mode 1
        // (fixed) otherwise, so six rates scroll while five share the width.
        if (tabLayout.tabCount > 5) {
            tabLayout.setTabMode(0)
        } else {
            tabLayout.setTabMode(1)
        }
        updating = false
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }
}
