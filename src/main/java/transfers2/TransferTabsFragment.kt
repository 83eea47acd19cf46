/*
 * Shows a pager of transfer pages whose TabLayout sits in the parent host fragment's tab container
 * instead of in this fragment's own view. onCreateView reads the starting tab name from the
 * arguments, maps it through tabPositions to a page index and links the TabLayout to the pager.
 * TabSwitchListener updates tabName as tabs change. onDestroyView removes the strip from the host
 * and writes tabName back into the arguments, so the next view opens on the last chosen tab.
 */
package transfers2

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base5.BaseFragment
import app.binding2.PagerBinding
import app.call.status.UiHelpers
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.transfer8.ConnectionInfo
import app.ui.widgets.TabSwitchListener
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.transfers.flow.TransferFlow
import java.util.EnumMap

internal class TransferTabsFragment : BaseFragment() {

    private lateinit var tabLayout: TabLayout
    /** The open tab's name (a ConnectionInfo code), which TabSwitchListener sets when a tab is chosen. */
    @JvmField
    var tabName: String? = null
    private val flowDelegate = FlowDelegate(TransferFlow::class.java)
    /**
     * Only MAIN and HISTORY have positions. Any other ConnectionInfo value falls back to page 0
     * through the elvis below.
     */
    private val tabPositions = EnumMap<ConnectionInfo, Int>(ConnectionInfo::class.java).apply {
        put(ConnectionInfo.MAIN, 0)
        put(ConnectionInfo.HISTORY, 1)
    }

    override val flow: BaseFlow?
        get() = flowDelegate.delegate(this)

    override val title: String
        get() = getString(2131953142)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        tabName = arguments?.getString(ARG_TAB_NAME)

        // Inflated without attaching to the container, since the strip is added to the host's tab
        // container instead.
        tabLayout = LayoutInflater.from(context).inflate(2131558458, container, false) as TabLayout

        val hostFragmentParent = this.findParentHostFragment()
        if (hostFragmentParent != null) {
            // Without a host fragment the strip is attached nowhere, though it is still linked to
            // the pager below.
            hostFragmentParent.tabContainer?.addView(tabLayout)
            hostFragmentParent.onTabsAttached()
        }

        val binding: PagerBinding = DataBindingUtil.inflate(inflater, 2131559206, container, false)

        val names = resources.getStringArray(2130903054)
        val pagerAdapter = TransferTabsAdapter(this, names.asList())
        tabLayout.addOnTabSelectedListener(TabSwitchListener(this, 1))

        // Unknown tab names fall back to the main tab
        val tab = ConnectionInfo.values().firstOrNull { it.code == tabName } ?: ConnectionInfo.MAIN
        // For example, a tabName equal to HISTORY's code gives page 1, and a null or unmatched
        // name gives MAIN and page 0.
        val position = tabPositions[tab] ?: 0

        binding.pager.adapter = pagerAdapter
        // The limit equals the number of tab names, so every page stays alive while off screen.
        binding.pager.offscreenPageLimit = names.size
        binding.pager.currentItem = position

        // Runs after the adapter and current item are set, so the tabs are built from the pager's
        // pages.
        tabLayout.setupWithViewPager(binding.pager)
        return binding.root
    }

    override fun onDestroyView() {
        val container = this.findParentHostFragment()?.tabContainer
        container?.removeView(tabLayout)

        // Writing into the arguments lets the next onCreateView start on the tab that was open
        // when this view was destroyed.
        arguments?.putString(ARG_TAB_NAME, tabName)
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TAB_NAME = "kz.garroro.mobile.transfers.main#TabName"
    }

}
