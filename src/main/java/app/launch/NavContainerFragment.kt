/*
 * Hosts the bottom navigation bar and a child fragment manager that holds the tab
 * ContainerFragments (tagged "ftab" plus the index), one outer nav container and any modal dialogs
 * above them. The bar's select and reselect listeners first pop the modal and empty the outer
 * container's stack, then show or reset the tab for the chosen index through selectTab. Back
 * presses go to the top layer found by findActiveTab: the modal first, then the outer container,
 * then the selected tab. selectedBottomNavId and selectedBottomNavPos are saved with the instance
 * state, and updatingSelection mutes the select listener during a selection made in code.
 */
package app.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import backhandling.addBackCallback
import androidx.activity.OnBackPressedCallback as BackCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import compat.getParcelableCompat
import app.zenvania.ActivityCallbacks as BaseContainerFragment
import app.zenvania.ContainerFragment
import app.zenvania.ModalDialogFragment
import extensions.getNonEmptyFragments
import extensions.wrapClassOf
import app.flow.host.FlowHost
import kz.garroro.mobile.core.SingleActivity
import migration.OldMiniappMigration
import app.model4.BottomTab
import app.model4.OuterMode
import navhost.BottomNavHost
import navigation2.BottomNavConfig

/**
 * Container for bottom bar of navigation.
 *
 * Does not care about inner navigation.
 */
class NavContainerFragment : Fragment(), BottomNavHost {

    /**
     * This logger receives the failures caught in clearModalContainer and setTabsLifecycleState.
     */
    val logger = wrapClassOf()

    var bottomNav: BottomNavigationView? = null
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    var backCallback: BackCallback? = null
    /**
     * This is true only while selectBottomNavItem sets the bar's selection, so
     * itemSelectedListener returns at once without touching any tab.
     */
    var updatingSelection = false

    /**
     * Both are -1 until a selection is made or restored; the position is also the suffix of the
     * selected tab's "ftab" tag.
     */
    var selectedBottomNavId: Int = -1
    var selectedBottomNavPos: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and sends every back press to
        // handleBack.
        backCallback = activity?.onBackPressedDispatcher?.addBackCallback(
            owner = this,
            handler = ::handleBack
        )

        val fragmentManager = childFragmentManager
        // A kind 1 listener updates which child views accessibility services can reach each time
        // this stack changes.
        fragmentManager.addOnBackStackChangedListener(
            BackStackListener(fragmentManager, 1)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_nav_container, container, false)
        bottomNav = view.findViewById(R.id.nav_kz_container_bottom)

        // The config comes from the first available source, in this order: the nav container the
        // activity finds, the cached config, then one built by OldMiniappMigration.
        if (activity is NavHostActivity) {
            (activity as SingleActivity).setupMiniappTabs(
                config = (activity as SingleActivity).findNavContainerFragment()
                    ?.getNavConfig()
                    ?: SingleActivity.cachedNavConfig()
                    ?: OldMiniappMigration.createNavConfig(
                        context = activity as SingleActivity,
                        isKidUser = SingleActivity.isKidUser()
                    ),
                savedInstanceState = savedInstanceState
            )
        }
        return view
    }

    override fun onDestroy() {
        // Removing the callback before super stops handleBack from running on a destroyed
        // fragment.
        backCallback?.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        (activity as? NavHostActivity)
            ?.let { it as SingleActivity }
            ?.findNavContainerFragment()
            ?.bottomNav
            ?.removeBadge(kz.garroro.mobile.common.R.id.menu_item_security_messages)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onViewCreated.
        outState.putInt(KEY_SELECTED_BOTTOM_NAV_ID, selectedBottomNavId)
        outState.putInt(KEY_SELECTED_BOTTOM_NAV_POS, selectedBottomNavPos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // getInt gives 0 for a missing key. The selection is restored before the listeners are
            // attached on the lines below, so restoring it does not switch tabs.
            selectedBottomNavId = savedInstanceState.getInt(KEY_SELECTED_BOTTOM_NAV_ID)
            selectedBottomNavPos = savedInstanceState.getInt(KEY_SELECTED_BOTTOM_NAV_POS)
            this.bottomNav?.selectedItemId = selectedBottomNavId
        }

        this.bottomNav?.setOnItemSelectedListener(itemSelectedListener)
        this.bottomNav?.setOnItemReselectedListener(itemReselectedListener)

        // The outer container is only added on a first creation; after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            addOuterNavContainer(
                graphId = requireArguments().getInt(NAV_CONTAINER_FR_NAV_GRAPH_ID)
            )
        }
    }

    fun clearAllTabs() {
        // The modal and the outer container's stack are cleared first, then each tab's flow
        // handles back. When there is no config, five tabs are assumed.
        clearModalContainer()
        popChildBackStack()

        val tabsCount = getNavConfig()?.bottomTabs?.size ?: 5
        for (id in 0 until tabsCount) {
            findTabFragment(id)
                ?.flowController
                ?.handleBack()
        }
    }

    fun resetTabs() {
        // Each tab's flow stack is popped, then the bar selects position 0 without running the tab
        // switching in the select listener.
        val tabsCount = getNavConfig()?.bottomTabs?.size ?: 5

        for (id in 0 until tabsCount) {
            findTabFragment(id)
                ?.flowController
                ?.popBackStack()
        }
        this.bottomNav?.let { selectBottomNavItem(bottomNav = it, tabPos = 0) }
    }

    fun clearModalContainer() {
        findModalFragment()?.let { fragment ->
            runCatching {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named by the modal's tag and
                // every entry above it are popped; any exception is logged instead of thrown.
                childFragmentManager.popBackStack(fragment.tag, 1)
            }.onFailure { e ->
                logger.onError(Exception("$this clearModalContainer()", e))
            }
        }
    }

    fun popChildBackStack() {
        findOuterNavContainer()?.let { container ->
            val childBackStackCount = container.childFragmentManager.backStackEntryCount
            // popBackStack is asynchronous, so the count is read once and that many pops are
            // queued; for example, 3 entries queue 3 pops.
            for (i in 0 until childBackStackCount)
                container.childFragmentManager.popBackStack()
        }
    }

    fun selectBottomNavItem(bottomNav: BottomNavigationView, tabPos: Int) {
        val bottomNavItemId = try {
            // An empty menu, or a tabPos outside the menu that makes getItem throw, gives -1, and
            // no selection is made.
            if ((this.bottomNav?.menu?.size() ?: 0) > 0) {
                this.bottomNav?.menu?.getItem(tabPos)?.itemId ?: -1
            } else {
                -1
            }
        } catch (e: Exception) {
            -1
        }

        // The item id is read from this.bottomNav but set on the bar passed in. Nothing is set
        // unless the id is positive and differs from the current one. selectedBottomNavPos is left
        // unchanged.
        if (bottomNavItemId > 0 && selectedBottomNavId != bottomNavItemId) {
            updatingSelection = true
            selectedBottomNavId = bottomNavItemId
            bottomNav.selectedItemId = bottomNavItemId
            updatingSelection = false
        }
    }

    fun setTabsLifecycleState(state: Lifecycle.State) {
        // Only the selected tab is capped. A commit that fails, for example after state is saved,
        // is logged rather than thrown. BackStackListener kind 0 and DestinationListener call
        // this.
        runCatching {
            childFragmentManager.commit {
                // Only change lifecycle of the selected tab fragment
                findTabFragment(selectedBottomNavPos)?.let { setMaxLifecycle(it, state) }
            }
        }.onFailure {
            logger.onError(it)
        }
    }

    fun findActiveTab(): BaseContainerFragment? {
        // The most recent layer wins: a modal, then the outer container's ContainerFragment, then
        // the tab at selectedBottomNavPos.
        return findModalFragment()
            ?: findOuterNavContainer()?.findContainerFragment()
            ?: findTabFragment(selectedBottomNavPos)
    }

    /**
     * Modals handle back themselves. A container's flow can consume back first. If nothing is
     * active, this fragment's own stack is popped unless state is saved.
     */
    private fun handleBack() {
        val currentFragment = findActiveTab()

        if (currentFragment is ModalDialogFragment) {
            currentFragment.onBackPressed()
        } else if (
            currentFragment != null &&
            currentFragment is ContainerFragment
        ) {
            if (
                currentFragment is FlowHost &&
                currentFragment.flow?.onBackPressed() == true
            ) return

            val mode = currentFragment.getMode() as? OuterMode
            // A container leaves when its mode is missing, when a tab, flow or catalog mode has an
            // empty child stack, or when its nav back stack holds at most two entries.
            val shouldMoveToBg =
                mode == null ||
                ((mode.bottomTab != null || mode.flowName != null || mode.isCatalog) &&
                currentFragment.childFragmentManager.backStackEntryCount == 0) ||
                currentFragment.getNavController().currentBackStack.value.size <= 2

            // An OUTER container never pops itself; it handles back through onBackPressed instead.
            if (
                currentFragment.getContainerType() != ContainerType.OUTER &&
                shouldMoveToBg &&
                !currentFragment.parentFragmentManager.isStateSaved
            ) {
                currentFragment.parentFragmentManager.popBackStack()
            } else {
                currentFragment.onBackPressed()
            }
        } else if (!childFragmentManager.isStateSaved) {
            childFragmentManager.popBackStack()
        }
    }

    fun findTabFragment(id: Int): ContainerFragment? {
        // This uses the same tag scheme that selectTab uses when it adds a tab.
        return childFragmentManager.findFragmentByTag("ftab" + id) as? ContainerFragment
    }

    fun findModalFragment(): ModalDialogFragment? {
        // A modal is found only when it is the last non-empty child fragment.
        return childFragmentManager.getNonEmptyFragments()?.lastOrNull() as? ModalDialogFragment
    }

    fun findOuterNavContainer(): OuterNavContainerFragment? {
        return childFragmentManager.findFragmentByTag(OUTER_NAV_CONTAINER_TRANSACTION_TAG) as? OuterNavContainerFragment
    }

    fun getNavConfig(): BottomNavConfig? {
        // This is null when there are no arguments or no config is stored under
        // NAV_CONTAINER_BOTTOM_NAV_CONFIGS.
        return arguments?.let { args ->
            args.getParcelableCompat(NAV_CONTAINER_BOTTOM_NAV_CONFIGS, BottomNavConfig::class.java)
        }
    }

    val itemSelectedListener = NavigationBarView.OnItemSelectedListener listener@{ item ->
        if (updatingSelection) return@listener true
        // The index is the ordinal of the config tab whose id matches the item, or the item's
        // order when there is no config or match. Both are clamped to at least 0.
        val index = getNavConfig()?.findTab { it.id == item.itemId }?.ordinal?.coerceAtLeast(0) ?: item.order.coerceAtLeast(0)
        clearModalContainer()
        popChildBackStack()
        // Choosing the tab that is already selected resets it, creating it first if it is missing.
        // Another tab is shown through selectTab. Every case returns true so the bar keeps the
        // item selected, but selectedBottomNavId is not updated here.
        return@listener if (selectedBottomNavPos == index) {
            when (val fragment = findTabFragment(selectedBottomNavPos)) {
                null -> selectTab(index).also { tab ->
                    tab.onNewArguments(arguments)
                    tab.resetFragment()
                }

                else -> {
                    fragment.resetFragment()
                }
            }
            selectedBottomNavPos = index
            true
        } else {
            selectTab(index).onNewArguments(arguments)
            selectedBottomNavPos = index
            true
        }
    }

    /**
     * This works like itemSelectedListener, except that a tab created for a reselect is reset
     * without being given onNewArguments.
     */
    val itemReselectedListener = NavigationBarView.OnItemReselectedListener listener@{ item ->
        val index = getNavConfig()?.findTab { it.id == item.itemId }?.ordinal?.coerceAtLeast(0) ?: item.order.coerceAtLeast(0)
        clearModalContainer()
        popChildBackStack()
        if (selectedBottomNavPos == index) {
            when (val fragment = findTabFragment(selectedBottomNavPos)) {
                null -> selectTab(index).resetFragment()
                else -> fragment.resetFragment()
            }
            selectedBottomNavPos = index
        } else {
            selectTab(index).onNewArguments(arguments)
            selectedBottomNavPos = index
        }
    }

    fun addOuterNavContainer(@NavigationRes graphId: Int?): OuterNavContainerFragment {
        return OuterNavContainerFragment()
            .apply {
                // The graph id is only stored when one is given.
                arguments = Bundle().also {
                    if (graphId != null) {
                        it.putInt(OUTER_NAV_CONTAINER_NAV_GRAPH_ID, graphId)
                    }
                }
            }
            .also {
                // The container replaces whatever is in nav_kz_outer_container and is pushed under
                // the same tag that findOuterNavContainer looks up, so popChildBackStack and back
                // presses can unwind it. allowStateLoss = false makes the commit throw if state is
                // already saved.
                childFragmentManager.commit(allowStateLoss = false) {
                    replace(
                        R.id.nav_kz_outer_container,
                        it,
                        OUTER_NAV_CONTAINER_TRANSACTION_TAG
                    )
                    addToBackStack(OUTER_NAV_CONTAINER_TRANSACTION_TAG)
                }
            }
    }

    fun selectTab(index: Int): ContainerFragment {
        // Only children tagged "ftab" take part; the outer container and modals are left alone.
        val existingFragments = childFragmentManager.fragments.filter { it.tag?.startsWith("ftab") == true }
        val visibleFragment = existingFragments.firstOrNull { it.isVisible }

        val selectedTabTag = "ftab$index"
        var selectedTab: ContainerFragment? = childFragmentManager.findFragmentByTag(selectedTabTag) as? ContainerFragment

        // If the requested tab is already visible, it is returned without any transaction.
        if (visibleFragment != null && selectedTab != null && visibleFragment === selectedTab) {
            return selectedTab
        }

        val transaction = childFragmentManager.beginTransaction()

        // With no visible tab, as after a restore, every existing tab is hidden first so that only
        // the selected one shows.
        if (visibleFragment == null) {
            existingFragments.forEach { transaction.hide(it) }
        }

        if (selectedTab == null) {
            // A new tab is given a mode with BottomTab(index) and the miniapp names of all
            // configured tabs.
            val mode = OuterMode(bottomTab = BottomTab(index))
            val tabMiniapps = getNavConfig()?.bottomTabs?.map { it.miniAppName }?.toTypedArray()

            selectedTab = ContainerFragment().apply {
                arguments = Bundle().also { args ->
                    args.putParcelable("kz.garroro.mobile.core_common.core.ContainerFragment#MODE", mode)
                    args.putStringArray("kz.garroro.mobile.core_common.core.ContainerFragment#tabMiniapps", tabMiniapps)
                }
            }

            transaction.add(R.id.nav_kz_inner_container, selectedTab, selectedTabTag)
        } else {
            transaction.show(selectedTab)
            transaction.setMaxLifecycle(selectedTab, Lifecycle.State.RESUMED)
        }

        // The old tab stays added but hidden, capped at STARTED while the new one runs at RESUMED;
        // for example, moving from ftab0 to ftab2 hides ftab0 and shows or adds ftab2.
        visibleFragment?.let {
            transaction.hide(it)
            transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }

        // commit is asynchronous, so a newly added tab is returned before it is attached.
        transaction.commit()
        return selectedTab
    }

    companion object {
        /**
         * These keys name the outer container's transaction and arguments, this fragment's graph
         * id and config arguments, and its saved selection state.
         */
        const val OUTER_NAV_CONTAINER_TRANSACTION_TAG =
            "OuterNavContainerFr#transactionTag"
        const val OUTER_NAV_CONTAINER_NAV_GRAPH_ID =
            "OuterNavContainerFr#navGraphId"
        const val NAV_CONTAINER_FR_NAV_GRAPH_ID =
            "NavContainerFr#navGraphId"
        const val KEY_SELECTED_BOTTOM_NAV_ID =
            "kz.garroro.mobile.core_common.core.NavContainerFr#selectedBottomNavId"
        const val KEY_SELECTED_BOTTOM_NAV_POS =
            "kz.garroro.mobile.core_common.core.NavContainerFr#selectedBottomNavPos"
        const val NAV_CONTAINER_BOTTOM_NAV_CONFIGS =
            "kz.garroro.mobile.core_common.core.NavContainerFr#bottomNavConfigs"
    }
}
