/*
 * Lets the user pick a currency from tabs labelled with each currency's serverValue and reports
 * the choice through currencySwitchCallback. The silent flag, shared by the listener and the
 * setters, keeps programmatic tab changes from reaching the callback. Callers are expected to call
 * setCurrencies first and then setSelectedCurrency, because rebuilding the tabs leaves none
 * selected.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersCurrencySwitcherWidgetBinding

class CurrencySwitcherWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TransfersCurrencySwitcherWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    var currencySwitchCallback: ((Currency) -> Unit)? = null

    /**
     * While true, onTabSelected returns early; the setters set it only around their own tab
     * changes.
     */
    private var silent: Boolean = false

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (silent) return
                // The tab text is matched against serverValue, and a tab whose text matches no
                // Currency triggers no callback.
                val newCurrency = Currency.values().find { it.serverValue == tab?.text }
                if (newCurrency != null) {
                    currencySwitchCallback?.invoke(newCurrency)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setSelectedCurrency(currency: Currency) {
        var position = -1
        // Stops at the first tab whose text equals the currency's serverValue; with no match,
        // position stays -1 and the selection is unchanged.
        for (i in 0..binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            if (tab?.text == currency.serverValue) {
                position = i
                break
            }
        }
        if (position >= 0) {
            silent = true
            binding.tabLayout.getTabAt(position)?.select()
            silent = false
        }
    }

    fun setCurrencies(currencies: List<Currency>) {
        // Silences selection events that removing and adding tabs may emit, so repopulating never
        // calls the callback.
        silent = true
        binding.tabLayout.removeAllTabs()
        currencies.forEach {
            // The false argument adds each tab unselected.
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.serverValue), false)
        }
        silent = false
    }

}
