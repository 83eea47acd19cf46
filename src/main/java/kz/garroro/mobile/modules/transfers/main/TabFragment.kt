/*
 * Shows a transfers screen with two pages, transfers and history, in a ViewPager whose TabLayout
 * is placed in the host activity's header, and adds an options menu for switching between the KZ
 * and RU locales. The starting tab is passed as a string in the arguments. onCreateView reads it
 * to pick the first page, each tab selection updates it, and onDestroyView writes it back so a
 * recreated view reopens the last tab. onStart and onStop start and stop the unprocessed-transfer
 * observable with the history repository's observer.
 */
package kz.garroro.mobile.modules.transfers.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import java.util.EnumMap
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainTabFragmentBinding
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersHistoryViewEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersHomeViewEvent
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.main.repos.UnprocessedTransferObservable
import kz.garroro.mobile.modules.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.modules.transfers.main.steps.TransfersFragment

class TabFragment : BaseFragment() {

    companion object {
        const val ARG_TAB_NAME = "kz.garroro.mobile.modules.transfers.main#TabName"

        /**
         * Stores the enum's string value; a null tabName stores null, and onCreateView then falls
         * back to MAIN.
         */
        fun create(tabName: TransferTab? = TransferTab.MAIN): TabFragment {
            val tabFragment = TabFragment()
            tabFragment.arguments = bundleOf(ARG_TAB_NAME to tabName?.value)
            return tabFragment
        }
    }

    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)
    override val title: String? get() = getString(R.string.transfers)

    /**
     * Maps each tab to its pager index; it must match the page order in Adapter.getItem and the
     * positions handled in onTabSelected.
     */
    private val tabs = EnumMap<TransferTab, Int>(TransferTab::class.java).apply {
        put(TransferTab.MAIN, 0)
        put(TransferTab.HISTORY, 1)
    }

    /**
     * String value of the current tab, taken from the arguments and updated on every tab
     * selection.
     */
    private var tabName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /** start region Tabs */

    private lateinit var tabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        tabName = arguments?.getString(ARG_TAB_NAME)


        // the tab layout is attached to the base activity's header
        val trimmedFragmentBinding = LayoutInflater.from(context)
                .inflate(R.layout.base_tab_layout, container, false)
        // The root of base_tab_layout must itself be a TabLayout, or this cast throws.
        tabLayout = trimmedFragmentBinding as TabLayout
        // It is added to the activity header rather than to this fragment's view, so onDestroyView
        // must remove it or each recreated view adds another.
        baseActivity?.headerView?.addView(tabLayout)

        val recentsFragment = TransfersMainTabFragmentBinding.inflate(inflater, container, false)
        val tabsArray: Array<String> = resources.getStringArray(R.array.transfers_main_tabs)
        val fragmentAdapter = Adapter(tabsArray.toList())
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The transfers page calls verifyFlagSecure and the history page calls
                // clearFlagSecure, so the secure flag follows the visible tab; any other position
                // does nothing.
                when (tab?.position) {
                    0 -> {
                        TransfersLogger.log(
                            TransfersHomeViewEvent(
                                flow?.analyticsData?.startedFrom
                            )
                        )
                        tabName = TransferTab.MAIN.value
                        baseActivity?.verifyFlagSecure()
                        flow?.onTransfersTabSelected()
                    }
                    1 -> {
                        TransfersLogger.log(
                            TransfersHistoryViewEvent(
                                flow?.analyticsData?.startedFrom,
                                flow?.analyticsData?.innerSource
                            )
                        )
                        tabName = TransferTab.HISTORY.value
                        baseActivity?.clearFlagSecure()
                        // Refreshes history on each selection of the history tab.
                        transfersUnit.historyRepository.refresh()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // A null or unrecognised stored value resolves to MAIN, which maps to page 0.
        val tabToShow = TransferTab.fromStringValue(tabName) ?: TransferTab.MAIN
        val itemNum: Int = tabs[tabToShow] ?: 0

        recentsFragment.pager.apply {
            adapter = fragmentAdapter
            // The limit equals the number of titles, so both pages stay alive when switching tabs.
            offscreenPageLimit = tabsArray.size
            currentItem = itemNum
        }

        // Called after the adapter is set, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(recentsFragment.pager)



        return recentsFragment.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_locale, menu)
        val localeView = menu.findItem(R.id.item_change_local)?.actionView
        // The menu's action view must contain locale_radio_group, because the cast does not allow
        // null.
        val group: RadioGroup = localeView?.findViewById<View>(R.id.locale_radio_group) as RadioGroup

        val currentLocale: Locale = LocaleManager.locale
        // The current locale is checked before the listener is attached, so this initial check
        // cannot trigger setLocale.
        setChecked(group, currentLocale)

        group.setOnCheckedChangeListener { _, checkedId: Int ->
            val locale = if (checkedId == R.id.kz_locale) Locale.KZ else Locale.RU
            setLocale(locale)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setLocale(locale: Locale) {
        // Recreates only when the chosen locale differs from the current one, so re-checking the
        // active option does nothing.
        if (locale != LocaleManager.locale) LocaleManager.recreate(requireContext(), locale, flow?.module?.name)
    }

    private fun setChecked(radioGroup: RadioGroup, locale: Locale) {
        when (locale) {
            Locale.KZ -> {
                radioGroup.check(R.id.kz_locale)
            }
            Locale.RU -> {
                radioGroup.check(R.id.ru_locale)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        UnprocessedTransferObservable.start(transfersUnit.historyRepository.historyItemObserver)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the start in onStart, so the observer runs only while the fragment is
        // started.
        UnprocessedTransferObservable.stop(transfersUnit.historyRepository.historyItemObserver)
    }

    override fun onDestroyView() {
        baseActivity?.headerView?.removeView(tabLayout)

        // Saves the last selected tab into the arguments, so the next onCreateView restores that
        // page.
        arguments?.putString(ARG_TAB_NAME, tabName)
        super.onDestroyView()
    }

    private inner class Adapter(private val items: List<String>) :
        FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return items.size
        }

        /**
         * Position 0 is the transfers page and every other position is history, so extra titles in
         * the string array would add more history pages.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    TransfersFragment()
                }
                else -> {
                    HistoryListFragment()
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return items[position]
        }
    }
    /** end region Tabs */
}
