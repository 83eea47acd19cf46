/*
 * Reacts to a tab of the transfer pager being chosen, and mode 0 takes a different path from every
 * other mode. Mode 0 reads the tab's extType string. When the fragment has a target account with a
 * non-null account, it rebuilds the target model on the fragment's transfer state, sends an intent
 * to the phone or card view model and updates the matching page. Other modes store the position as
 * the selected tab and then branch on the tab's ext type. Card and phone tabs reset a target that
 * holds no number and update their page, while a QR tab opens its launch URL through the
 * navigation manager. A page's view holder is found by taking the pager's inner RecyclerView and
 * looking up the tab position, so a page that is not attached is skipped.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as VectorSelectFragment
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import account2.ErrorState
import account2.ToggleState
import analytics9.TargetAnalyticData
import app.call.status.UiHelpers
import app.chat.model2.DeepLink2
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import app.di4.ComponentHolder
import kz.garroro.mobile.core.navigation.NavigationManager
import databinding.DsTransfersVectorSelectFragmentBinding as TransferFragmentBinding
import app.transfer.model3.CardTab
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.GarroroGoldByQr
import app.transfer.model3.PhoneTab
import app.transfer.model3.QrTab
import app.ui.adapters.CardInputViewHolder
import app.ui.adapters.PhoneTabViewHolder
import app.views.IslandResolver
import app.task3.PostRunnable
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2

/**
 * Tab callback of the transfer pager; [mode] picks one of two handlers for the tab.
 */
class PagerActionHandler(
    val fragment: VectorSelectFragment,
    val tabs: List<CategoryTabsItem?>?,
    val binding: TransferFragmentBinding,
    val mode: Int,
) : Function1<TabItem, Unit> {
    /**
     * tabItem.position serves both as an index into tabs and as the adapter position of the pager
     * page, so both must list the tabs in the same order.
     */
    override fun invoke(tabItem: TabItem) {
        when (mode) {
            0 -> {
                // Mode 0 does nothing without a target account and its account, because every
                // branch builds a new target from that account.
                val currentTarget = fragment.targetAccount
                if (currentTarget != null) {
                    val account = currentTarget.account
                    if (account != null) {
                        // A null tabs list, or a null entry at the position, gives a null extType
                        // that matches no branch; a position past the end of tabs makes get throw.
                        when (tabs?.get(tabItem.position)?.extType) {
                            "phone" -> {
                                // The target is replaced only when the pager already shows this
                                // tab's page. For example, choosing tab 1 while currentItem is 0
                                // leaves the state as it is, but the phone intent below still
                                // runs.
                                if ((binding.pager as ViewPager2).currentItem == tabItem.position) {
                                    fragment.transferState?.setTargetAccount(GarroroGoldByCard(account), true)
                                }
                                // The phone view model gets a phone-based target built from the
                                // same account, with false as the ToggleState flag.
                                fragment.phoneViewModel.onIntent(ToggleState(GarroroGoldByPhone(account), false))
                                val pager = binding.pager as ViewPager2
                                // The pager's child view is expected to be its internal
                                // RecyclerView; the soft cast turns any other view into null and
                                // ends the lookup.
                                val recycler = IslandResolver.childView(pager) as? RecyclerView
                                val vh = recycler?.findViewHolderForAdapterPosition(tabItem.position) as? PhoneTabViewHolder
                                // The holder is null when the page at this position is not
                                // attached, and then no refresh happens.
                                vh?.refresh()
                            }
                            "card" -> {
                                // Unlike the phone branch, this one sets the target without
                                // checking the pager's current item.
                                fragment.transferState?.setTargetAccount(GarroroGoldByPhone(account), true)
                                fragment.cardViewModel.onIntent(ErrorState(GarroroGoldByCard(account)))
                                val pager = binding.pager as ViewPager2
                                val recycler = IslandResolver.childView(pager) as? RecyclerView
                                val vh = recycler?.findViewHolderForAdapterPosition(tabItem.position) as? CardInputViewHolder
                                if (vh != null) {
                                    val input = (vh.binding.cardInput as DsInputCard2).maskedEditText
                                    // Posting queues the PostRunnable on the input's message
                                    // queue, so it runs after the current callback returns rather
                                    // than inside it.
                                    input.post(PostRunnable(input, 5))
                                }
                            }
                            "qr" -> {
                                // A QR target is built with null as its second argument, and no
                                // view model or page is touched.
                                fragment.transferState?.setTargetAccount(GarroroGoldByQr(account, null), true)
                            }
                        }
                    }
                }
            }
            else -> {
                val position = tabItem.position
                // The selection is saved in the view model before tabs is checked, so it is kept
                // even when tabs or its entry is null.
                fragment.transferViewModel.selectedTab = position
                if (tabs != null) {
                    // Indexing throws if the position is past the end of tabs.
                    val tab = tabs[position]
                    if (tab != null) {
                        when (val baseTabs = tab.ext) {
                            is CardTab -> {
                                val currentTarget = fragment.targetAccount
                                if (currentTarget != null) {
                                    // The soft cast yields null for any target that is not a card
                                    // target, so such a target counts as having no card number.
                                    val cardNumber = (currentTarget as? GarroroGoldByCard)?.cardNumber
                                    // A card target that already holds a non-blank number is kept.
                                    // A blank or null number, or a target of another type, is
                                    // replaced by a fresh card target for the same account.
                                    if (cardNumber.isNullOrBlank()) {
                                        fragment.notifySelectionChanged(GarroroGoldByCard(currentTarget.account), true)
                                    }
                                }
                                // Focus the card input of the selected page
                                val pager = binding.pager as ViewPager2
                                val recycler = IslandResolver.childView(pager) as? RecyclerView
                                val cardVH = recycler?.findViewHolderForAdapterPosition(tabItem.position) as? CardInputViewHolder
                                if (cardVH != null) {
                                    val input = (cardVH.binding.cardInput as DsInputCard2).maskedEditText
                                    input.post(PostRunnable(input, 5))
                                }
                            }
                            is PhoneTab -> {
                                val currentTarget = fragment.targetAccount
                                if (currentTarget != null) {
                                    val cardNumber = (currentTarget as? GarroroGoldByCard)?.cardNumber
                                    // The target resets only when it holds neither a card number
                                    // nor a phone number. A card target or a phone target that
                                    // already holds its number keeps its value.
                                    if (cardNumber.isNullOrBlank()) {
                                        val phoneNumber = (currentTarget as? GarroroGoldByPhone)?.phoneNumber
                                        if (phoneNumber.isNullOrBlank()) {
                                            fragment.notifySelectionChanged(GarroroGoldByPhone(currentTarget.account), true)
                                        }
                                    }
                                }
                                // Refresh the phone page and clear its error
                                val pager = binding.pager as ViewPager2
                                val recycler = IslandResolver.childView(pager) as? RecyclerView
                                val phoneVH = recycler?.findViewHolderForAdapterPosition(tabItem.position) as? PhoneTabViewHolder
                                if (phoneVH != null) {
                                    // Besides the refresh, passing null clears any error shown on
                                    // the phone page.
                                    phoneVH.refresh()
                                    phoneVH.setError(null)
                                }
                            }
                            is QrTab -> {
                                val component = ComponentHolder.getComponent()
                                // launchUrl is parsed with Uri.parse and wrapped in a DeepLink2.
                                // When the navigation manager resolves no target, the tab change
                                // does nothing more.
                                val payUrl = baseTabs.launchUrl
                                val deepLink = DeepLink2(Uri.parse(payUrl))
                                val navTarget = (component.targetProvider as NavigationManager).resolve(deepLink)
                                if (navTarget != null) {
                                    val activity = fragment.requireActivity()
                                    // Without a flow, the options stay null, and so does the
                                    // module name used as navigationItemId in the analytics data.
                                    val options = fragment.flow?.let { UiHelpers.getLastFlowTarget(it) }
                                    val moduleName = fragment.flow?.moduleName
                                    // The true flag here differs from the false that the result
                                    // listener passes when it opens a dialog deep link.
                                    navTarget.open(
                                        activity,
                                        true,
                                        options,
                                        TargetAnalyticData(
                                            startedFrom = "transfers_checkout",
                                            navigationItemId = moduleName,
                                        ),
                                    )
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
