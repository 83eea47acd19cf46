/*
 * One function type serves seven callbacks of MainTransfersFragment, and the kind given at
 * construction fixes the branch every call takes. Each instance must therefore receive the input
 * type its branch casts to; any other input throws ClassCastException. Kinds 0 to 3 react to user
 * actions: they route URLs to mainViewModel, open backdrop dialogs through childFragmentManager,
 * log analytics or close the fragment. Kind 4, kind 5 and all other values render state into the
 * binding and lists. Every branch returns Unit.
 */
package subscription.ui

import app.choose.state.BaseEntity as BaseEntityState
import app.choose.state.BaseHelper
import app.choose.state.ErrorEvent
import app.choose.state.SkeletonEvent
import app.choose.state.CategoriesEvent
import app.choose.state.ParcelableBase
import app.choose.state.SubscriptionOutcome
import app.choose.state.SubscriptionParcel
import app.ui.compose4.ComposeCell
import transferlist.ImageAdapter
import app.categories.CategoryItem
import app.categories.SubscriptionItemData
import transfer.receipt.LaunchLink
import app.categories.AccountLink
import app.viewmodel.factory.SubscriptionBackdropDialog
import navigation.UrlClicked
import navigation.LinkOpened
import app.ui.dialog.ViewUtils
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import android.os.Bundle
import analytics4.BaseAnalyticsLogger
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Handles the fragment's list clicks and state updates; [kind] selects which one.
class FrequentTransfersCallback(
    private val fragment: MainTransfersFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 expects a CategoryItem and forwards its URL as UrlClicked, while kind 1
                // uses LinkOpened for subscription links.
                val categoryItem = input as CategoryItem
                fragment.mainViewModel.handleCategoryIntent(UrlClicked(categoryItem.launchUrl))
                return Unit
            }
            1 -> {
                val item = input as SubscriptionItemData
                val ext = item.ext
                // Kind 1 acts on the item's ext: a LaunchLink with a null URL does nothing, and an
                // ext that is neither LaunchLink nor AccountLink is ignored.
                if (ext is LaunchLink) {
                    val launchUrl = ext.launchUrl
                    if (launchUrl != null) {
                        fragment.mainViewModel.handleCategoryIntent(LinkOpened(launchUrl))
                    }
                } else if (ext is AccountLink) {
                    val childFragmentManager = fragment.childFragmentManager
                    val frgFragmentTransaction = childFragmentManager.beginTransaction()
                    val currentExt = item.ext
                    // Ext is read and checked again here, so accountLink is the AccountLink
                    // already matched; it goes under the argInverted key beside the item type's
                    // value.
                    val accountLink = if (currentExt is AccountLink) currentExt else null
                    val pairs = arrayOf<Pair<String, Any?>>(
                        Pair("kz.garroro.obnolio.SubscriptionGroupBackdrop#argInverted", accountLink),
                        Pair("kz.garroro.obnolio.SubscriptionGroupBackdrop#argType", item.type.value),
                    )
                    val frgComponentFragment = SubscriptionBackdropDialog().apply { setArguments(bundleOf(*pairs)) }
                    // The dialog is added with a tag and put on the back stack under the same tag,
                    // so popping the back stack removes it again.
                    frgFragmentTransaction.add(frgComponentFragment, "subscription_backdrop_tag")
                    frgFragmentTransaction.addToBackStack("subscription_backdrop_tag")
                    frgFragmentTransaction.commit()
                }
                return Unit
            }
            2 -> {
                val item = input as SubscriptionItemData
                val category = item.category
                val binding = fragment.binding
                // Kind 2 counts the child views of rvSubscriptions rather than the list size, and
                // uses 0 when the binding is gone.
                val childCount = if (binding != null) binding.rvSubscriptions.getChildCount() else 0
                val pairs = arrayOf(
                    Pair("transfer_category", category),
                    Pair("transfers_frequent_count", childCount.toString()),
                )
                val map = mapOf(*pairs)
                val params = LinkedHashMap(map)
                // Analytics is skipped when there is no flow or logger, but the menu still opens
                // below.
                fragment.flow?.logger?.let { provider ->

                    val bundle = Bundle()
                    for (entry in params.entries) {
                        val key = entry.key
                        val value = entry.value
                        // Each value is cut to its first 100 characters. For example, a
                        // 130-character category is sent as characters 0 to 99, while shorter
                        // values pass unchanged.
                        val substring = if (value != null) {
                            val size = value.length
                            if (size >= 100) {
                                value.substring(0, 100)
                            } else {
                                value
                            }
                        } else {
                            null
                        }
                        bundle.putString(key, substring)
                    }
                    (provider as BaseAnalyticsLogger).logToAllSystems("transfers_frequent_open_options", bundle, listOf("aws", "amplitude"))
                }


                val childFragmentManager = fragment.childFragmentManager
                val menuTransaction = childFragmentManager.beginTransaction()
                // The whole item is handed to the menu backdrop as an argument; bundleOf throws if
                // its type cannot be stored in a Bundle.
                val fragmentItem = SubscriptionMenuBackdrop().apply { setArguments(bundleOf(Pair("kz.garroro.mobile.transfers.SubscriptionMenuBackdrop#item", item))) }
                val tag = SubscriptionMenuBackdrop.TAG
                menuTransaction.add(fragmentItem, tag)
                menuTransaction.addToBackStack(tag)
                menuTransaction.commit()
                return Unit
            }
            3 -> {
                // Kind 3 ignores its input.
                ViewUtils.closeFragment(fragment)
                return Unit
            }
            4 -> {
                val uiState = input as BaseEntityState
                val refreshBinding = fragment.binding
                // Kind 4 stops the pull-to-refresh spinner on any new state before rendering it; a
                // state that is not skeleton, categories or error does nothing more.
                if (refreshBinding != null) refreshBinding.pullRefresh.setRefreshing(false)
                if (uiState is SkeletonEvent) {
                    val skeletonData = uiState.skeletonData
                    // The binding is read again at each step, so a destroyed view skips the update
                    // instead of failing.
                    val dataBinding = fragment.binding
                    if (dataBinding != null) dataBinding.dsSkeletonCategories.setData(skeletonData as List<ComposeCell>)
                    val stateBinding = fragment.binding
                    if (stateBinding != null) {
                        stateBinding.dsSkeletonCategories.visible?.value = true
                    }
                } else if (uiState is CategoriesEvent) {
                    val categoriesData = uiState.categories.data
                    fragment.setUnavailableVisible(false)
                    val islandBinding = fragment.binding
                    if (islandBinding != null) {
                        val diCategories = islandBinding.diCategories
                        // 0 is View.VISIBLE.
                        diCategories.setVisibility(0)
                        diCategories.hasRadiusBottom = true
                    }
                    (fragment.listAdapter.value as ImageAdapter).submitList(categoriesData?.categories)
                    val stateBinding = fragment.binding
                    if (stateBinding != null) stateBinding.dsSkeletonCategories.visible?.value = false
                } else if (uiState is ErrorEvent) {
                    val stateBinding = fragment.binding
                    if (stateBinding != null) stateBinding.dsSkeletonCategories.visible?.value = false
                    // The error state hides the skeleton and then passes the error to showResult.
                    fragment.showResult(uiState.error, true)
                }
                return Unit
            }
            5 -> {
                val uiState = input as BaseHelper
                fragment.renderSubscriptions(uiState)
                return Unit
            }
            else -> {
                // Any other kind expects a ParcelableBase and acts only on SubscriptionParcel,
                // ignoring other subtypes.
                val action = input as ParcelableBase
                if (action is SubscriptionParcel) {
                    fragment.renderSubscriptions(SubscriptionOutcome(action.subscriptionData))
                    // Emit is a suspending call, so it runs in the view lifecycle scope, which
                    // cancels it if the view is destroyed first; emitting null clears the pending
                    // action after it is rendered.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val pendingAction = fragment.secondaryViewModel.pendingAction
                        pendingAction.emit(null)
                    }
                }
                return Unit
            }
        }
    }
}
