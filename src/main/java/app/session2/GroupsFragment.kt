/*
 * Shows the messenger groups list. It builds its view from two inflated layouts, wires a
 * RecyclerView and swipe-to-refresh, and drives state through a fragment-scoped GroupsViewModel
 * and a lazily resolved repository component. onCreateView stores the view bindings, onViewCreated
 * starts collectors on a shared SupervisorJob, and onResume sets up the host toolbar and
 * dispatches either a saved intent or InitialLoadIntent. onPause and onDestroyView deactivate the
 * router and drop view references. The repository value is cast to ChatRepository,
 * BackPressConsumer and ChatRepositoryImpl in different places, so the registered component must
 * be all three or a ClassCastException follows.
 */
package app.session2

import app.core2.ViewFinder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import adapters.GroupsAdapter
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ChatRepository
import app.base5.BaseFragment
import bindings.ContentLayoutBinding
import bindings.MessengerToolbarBinding
import cleanup.ComponentCleaner
import com.google.android.material.appbar.AppBarLayout
import provider.LazyValue as ComponentLazy
import data.BackPressConsumer
import data.ChatRepositoryImpl
import app.di11.MessengerGroupsDi
import extensions.requireParentHostFragment
import intents.GroupsIntent
import intents.InitialLoadIntent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.launch
import kz.garroro.mobile.messenger.common.presentation.dialogs.MessengerSwipeLayout
import kz.garroro.mobile.messenger.groups.R
import kz.garroro.mobile.messenger.groups.presentation.views.widgets.EnableNotificationPopupWidget
import kz.garroro.mobile.messenger.groups.presentation.views.widgets.GroupsErrorWidget
import listeners.ToolbarClickListener
import navigation.GroupsNavigationRouter
import registry.ComponentRegistry
import s.CertificateReplyBinding
import views.GroupsLayoutToolbarBinding

internal class GroupsFragment : BaseFragment() {

    /**
     * Set at the end of onCreateView and cleared in onDestroyView; every read goes through ?.let,
     * so calls made while no view exists do nothing.
     */
    var binding: com.google.firebase.messaging.p_2? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CertificateReplyBinding
    /**
     * Finished and cleared in onPause, so an open action mode does not stay open once the fragment
     * leaves the foreground.
     */
    var actionMode: ActionMode? = null
    /**
     * Wraps the separately inflated toolbar layout, which is not part of the view returned from
     * onCreateView; it is dropped in onDestroyView.
     */
    var toolbarBinding: GroupsLayoutToolbarBinding? = null

    /**
     * Resolved through ComponentRegistry, keyed by the hash code of the ChatRepository class;
     * getGroupsStore reads its value on every call instead of keeping a copy.
     */
    private val sessionComponent: ComponentLazy = ComponentRegistry.lazyComponent(
        MessengerGroupsDi.instance,
        ChatRepository::class.hashCode()
    )

    private val viewModel: GroupsViewModel by viewModels()

    /**
     * Kotlin lazy, so the RouterProvider initializer runs once, on the first getRouter call.
     */
    internal val router = lazy(RouterProvider(this, 0))

    val backPressedHandler = SNavigationPattern(this)

    /**
     * Passed as the context of every launch in onViewCreated, which makes it the parent of those
     * coroutines: one failing collector does not cancel its siblings, and cancelling this Job
     * stops them all.
     */
    val coroutineScope: CompletableJob = SupervisorJob()

    /**
     * Registered as fields, during construction, because registerForActivityResult must be called
     * before the fragment is created; each launcher reports to a FragmentCallbacks built with its
     * own integer argument.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallbacks(this, 1))
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallbacks(this, 2))

    /**
     * The repository decides whether the back press is handled; true means it was consumed.
     */
    override fun onBackPressedOverride(): Boolean {
        return (getGroupsStore() as BackPressConsumer).consumeBackPress()
    }

    fun getGroupsStore(): ChatRepository {
        return sessionComponent.value as ChatRepository
    }

    fun getRouter(): GroupsNavigationRouter {
        return router.value as GroupsNavigationRouter
    }

    val groupsViewModel: GroupsViewModel
        get() = viewModel

    /**
     * Switches the screen to its error state: the content LinearLayout and the
     * MessengerSwipeLayout go GONE, the GroupsErrorWidget becomes VISIBLE, receives the exception
     * and gets a click listener. If the view is already destroyed, every step is skipped.
     */
    fun showError(exception: Exception) {
        binding?.let {
            ((it.e as ContentLayoutBinding).content as LinearLayout).visibility = View.GONE
        }
        binding?.let {
            (it.i as GroupsErrorWidget).visibility = View.VISIBLE
        }
        binding?.let {
            (it.p as MessengerSwipeLayout).visibility = View.GONE
        }
        binding?.let {
            (it.i as GroupsErrorWidget).setException(exception)
        }
        binding?.let {
            (it.i as GroupsErrorWidget).setOnButtonClickListener(ClickListener2(
                this,
                0
            ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment would not take part in options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val viewModel = groupsViewModel
        // A new adapter is built each time the view is created, bound to the same view model
        // instance.
        adapter = CertificateReplyBinding(viewModel)

        // Toolbar layout: every required child view must be present
        var offset = inflater.inflate(R.layout.messenger_groups_layout_toolbar, container, false)
        val rootLayout = offset as LinearLayout
        // Each lookup throws NullPointerException with the resource name of the missing ID, so a
        // layout lacking a required child fails here instead of at first use.
        val toolbar = ViewFinder.findViewByIdInChildren(offset, R.id.ivNewGroup) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.ivNewGroup
                )
            )
        // Checked for presence only; the reference is not kept.
        ViewFinder.findViewByIdInChildren(offset, R.id.tvTitle) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.tvTitle
                )
            )
        val binding = GroupsLayoutToolbarBinding(rootLayout, toolbar, 1)
        toolbar.setOnClickListener(ToolbarClickListener(this, 28))
        this.toolbarBinding = binding

        // Groups layout with its nested app bar
        offset = inflater.inflate(R.layout.messenger_groups_layout_groups, container, false)
        // offset now points to the groups layout root, so the lookups below search that tree.
        val linearLayout = ViewFinder.findViewByIdInChildren(offset, R.id.content) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.content
                )
            )
        // The same LinearLayout is passed as both the root and the content view.
        val statusLayout = ContentLayoutBinding(20, linearLayout, linearLayout)
        val groupsErrorWidget = ViewFinder.findViewByIdInChildren(offset, R.id.groupsErrorWidget) as GroupsErrorWidget?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.groupsErrorWidget
                )
            )
        // Checked for presence only; the popup widget is not kept.
        ViewFinder.findViewByIdInChildren(offset, R.id.pnVNotifyDisabled) as EnableNotificationPopupWidget?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.pnVNotifyDisabled
                )
            )
        val recyclerView = ViewFinder.findViewByIdInChildren(offset, R.id.rvGroups) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.rvGroups
                )
            )
        val messengerSwipeLayout =
            ViewFinder.findViewByIdInChildren(offset, R.id.swGroups) as MessengerSwipeLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + offset.resources.getResourceName(
                        R.id.swGroups
                    )
                )
        val toolbarAppBarLayout = ViewFinder.findViewByIdInChildren(offset, R.id.toolbarAppbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + offset.resources.getResourceName(
                    R.id.toolbarAppbar
                )
            )
        val toolbarAppBar = toolbarAppBarLayout as AppBarLayout
        // The toolbar children are searched only inside the app bar, not in the whole groups
        // layout.
        val toolbarBackButton =
            ViewFinder.findViewByIdInChildren(toolbarAppBarLayout, R.id.ivMessengerToolbarBackButton) as ImageButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + toolbarAppBarLayout.resources.getResourceName(
                        R.id.ivMessengerToolbarBackButton
                    )
                )
        val ivMessengerToolbarLogoView =
            ViewFinder.findViewByIdInChildren(toolbarAppBarLayout, R.id.ivMessengerToolbarLogoView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + toolbarAppBarLayout.resources.getResourceName(
                        R.id.ivMessengerToolbarLogoView
                    )
                )
        val tvMessengerToolbarTitleView =
            ViewFinder.findViewByIdInChildren(toolbarAppBarLayout, R.id.tvMessengerToolbarTitleView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + toolbarAppBarLayout.resources.getResourceName(
                        R.id.tvMessengerToolbarTitleView
                    )
                )
        val toolbarViews = MessengerToolbarBinding(
            toolbarAppBar,
            toolbarAppBar,
            toolbarBackButton,
            ivMessengerToolbarLogoView,
            tvMessengerToolbarTitleView
        )
        // The groups layout root must be a FrameLayout; otherwise this cast throws.
        val frameLayout = offset as FrameLayout
        val binding2 = com.google.firebase.messaging.p_2(
            frameLayout,
            statusLayout,
            groupsErrorWidget,
            recyclerView,
            messengerSwipeLayout,
            toolbarViews
        )

        // The adapter object exposes its RecyclerView adapter through listAdapter, which must be a
        // GroupsAdapter.
        recyclerView.adapter = adapter.listAdapter as GroupsAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        messengerSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.messenger_groups_swipe_refresh_color)
        messengerSwipeLayout.setColorSchemeResources(R.color.messenger_groups_swipe_refresh_children_color)

        // Pull-to-refresh gestures are handled by FragmentCallbacks built with argument 0.
        messengerSwipeLayout.setOnRefreshListener(FragmentCallbacks(this, 0))

        getGroupsStore()
        // The nested app bar starts hidden.
        toolbarAppBar.visibility = View.GONE
        getGroupsStore()

        // Stored only after every lookup has succeeded, so if inflation throws, binding stays null
        // and showError and onResume skip their view work.
        this.binding = binding2
        return frameLayout
    }

    override fun onDestroy() {
        // Cancelling a Job that onDestroyView has already cancelled has no further effect.
        coroutineScope.cancel(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        // Turned off here as well as in onPause, so the router stays inactive after the view is
        // gone.
        getRouter().setActive(false)
        toolbarBinding = null
        // Releases the component registered under MessengerGroupsDi.instance, the same key that
        // sessionComponent was resolved with.
        ComponentCleaner.release(MessengerGroupsDi.instance)
        coroutineScope.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        actionMode?.finish()
        actionMode = null
        getRouter().setActive(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // The toolbar back button is hidden again on each resume.
            val backButton: View = (it.v as MessengerToolbarBinding).backButton
            getGroupsStore()
            backButton.visibility = View.GONE
        }
        getGroupsStore()
        // The host toolbar is cleared first, then given the groups title, then refreshed, so the
        // new title is the one that gets applied.
        requireParentHostFragment()?.clearToolbar()

        requireParentHostFragment()?.setTitle(getString(kz.garroro.mobile.messenger.R.string.messenger_root_title_groups))

        requireParentHostFragment()?.updateToolbar()

        // Every resume dispatches something. If an intent was saved under this key it is re-read
        // and dispatched; otherwise InitialLoadIntent is sent, so returning to the screen with
        // nothing saved starts a new initial load.
        if (groupsViewModel.savedStateHandle.get<GroupsIntent>("kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.INTENT") != null) {
            val viewModel = groupsViewModel
            val intent = groupsViewModel.savedStateHandle.get<GroupsIntent>("kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.INTENT")
            viewModel.dispatch(intent!!)
        } else {
            groupsViewModel.dispatch(InitialLoadIntent)
        }

        // Attaching needs a host activity; while the fragment is detached this step is skipped.
        activity?.let {
            (getGroupsStore() as ChatRepositoryImpl).attach(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getGroupsStore()
        // Three collectors start on the view's lifecycleScope, but their parent is coroutineScope,
        // so onDestroyView's cancel is what ends them.
        viewLifecycleOwner.lifecycleScope.launch(
            this.coroutineScope,
            block = GroupsCollector(this, null)
        )
        viewLifecycleOwner.lifecycleScope.launch(
            this.coroutineScope,
            block = UiStateCollector(this, null)
        )
        viewLifecycleOwner.lifecycleScope.launch(
            this.coroutineScope,
            block = ChatStateCollector(this, null)
        )
        // Observe the two preference keys while the view is resumed
        viewLifecycleOwner.lifecycleScope.launch(this.coroutineScope) {
            // The block is restarted each time the view reaches RESUMED and cancelled when it
            // drops below RESUMED, so the observation runs only while the screen is in the
            // foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val preferences = (getGroupsStore() as ChatRepositoryImpl).preferences
                preferences.store.observeKeys(preferences.firstKey, preferences.secondKey)
                    .collect(GroupsFlowCollector(this@GroupsFragment, 3))
            }
        }
        // Same restart rule for the preference change stream, whose values go to a
        // GroupsFlowCollector built with argument 4.
        viewLifecycleOwner.lifecycleScope.launch(this.coroutineScope) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                (getGroupsStore() as ChatRepositoryImpl).preferences.changes()
                    .collect(GroupsFlowCollector(this@GroupsFragment, 4))
            }
        }
    }
}
