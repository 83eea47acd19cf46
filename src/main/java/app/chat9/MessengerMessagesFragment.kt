/*
 * Shows one chat group's message list, built from the GroupData passed in the fragment's
 * arguments. onCreateView hands that data to MessagesViewModel, inflates a header and the main
 * layout, and sets either a Compose top bar or the classic toolbar. It also sets up the
 * RecyclerView with MessageListAdapter. onViewCreated starts coroutine observers tied to the view
 * lifecycle and registers result listeners for popup and reply dialogs. Choices from those dialogs
 * arrive in handleEvent, which either shows an alert or passes an intent to messagesViewModel.
 * onDestroyView drops the view references, finishes any action mode and releases the
 * ServiceLocator scope.
 */
package app.chat9

import fragments.findParentHostFragment
import android.graphics.Color
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.alipay.ClickHandler
import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.base.BaseFragment
import app.call.status.UiHelpers
import app.chat.action.ActionHandler
import app.chat.action.GroupData
import app.chat.list.MessageListAdapter
import app.chat.list.MessageListScrollListener
import app.comments.ProgressDialogHolder
import app.ui.receipt.ReceiptWidgetHolder as FragmentCallback
import app.factories.KoinScope
import app.dialog2.CancelDialog
import app.dialog2.ConnectionItemCSelected
import app.dialog2.ConnectionItemDSelected
import app.dialog2.ConnectionItemGSelected
import app.dialog2.ConnectionItemHSelected
import app.events.EventQueue
import app.facecheck3.CameraCallbackAdapter
import app.factory.ServiceLocator
import app.kid.AlertDialogBuilder
import app.location.ScreenBinding
import app.messenger.item.BlockItem
import app.messenger.popup.ConnectionItemC
import app.messenger.popup.ConnectionItemD
import app.messenger.popup.ConnectionItemE
import app.messenger.popup.ConnectionItemF
import app.messenger.popup.ConnectionItemG
import app.messenger.popup.ConnectionItemH
import app.messenger.popup.EmailMenuResult
import app.messenger.popup.MenuResult
import app.navigation.BackPressCallback
import app.navigation3.PdfDownloadFeature
import app.scenario3.IconBinder
import app.scope.Scopes
import app.ui.dialog.ViewUtils
import app.util3.AppHelpers
import com.google.android.material.appbar.AppBarLayout
import belnolin.AnalyticsTracker
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.MessagesLayoutManager
import messenger2.MessengerFlowAdapter

class MessengerMessagesFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    internal var binding: ScreenBinding? = null
    /**
     * Holds the separately inflated header views; it is cleared together with binding in
     * onDestroyView.
     */
    private var headerBinding: AnalyticsTracker? = null
    private var cameraCallbackAdapter: CameraCallbackAdapter? = null
    val viewModel: PdfDownloadFeature by KoinScope.lazyDefault<PdfDownloadFeature>(ServiceLocator.scope, PdfDownloadFeature::class.hashCode())
    internal val messagesAdapter = MessageListAdapter(MessengerFlowAdapter(this, 1) as (String) -> ActionHandler, viewModel)
    private val eventHubHolder = ServiceLocator.scope.lazyInstance<WorkerApi>(WorkerApi::class.hashCode(), true, ServiceLocator.scope.defaultScope())
    private var actionMode: ActionMode? = null
    private val lifecycleCallback = ScreenshotCallback(this)
    private val fragmentCallback = FragmentCallback(this, 12)
    /**
     * Scoped to this fragment through viewModels(), so it is kept across configuration changes,
     * unlike the views.
     */
    val messagesViewModel: MessagesViewModel by viewModels()
    /**
     * The FragmentActionLambda factory runs on first access, which can be as late as onStop or
     * onDestroyView.
     */
    val stateHolder: ProgressDialogHolder by lazy(FragmentActionLambda(this, 0) as () -> ProgressDialogHolder)
    private val eventQueue = EventQueue(1)

    /**
     * Screenshots are allowed only while viewModel reports a dialog as shown.
     */
    override fun isScreenshotAllowed(): Boolean = viewModel.isDialogShown

    /**
     * Maps a chosen popup menu entry to an action on the given block; ConnectionItemE and
     * ConnectionItemF results are deliberately ignored.
     */
    fun handleEvent(event: MenuResult, block: BlockItem) {
        when (event) {
            is EmailMenuResult -> {
                val alert = event.alert

                val dialog = AlertDialogBuilder(
                    title = alert.title,
                    message = alert.description
                )
                // Actions that carry a link get a ClickHandler bound to the alert, action and
                // link; actions without one get a null handler.
                for (action in alert.actions) {
                    val link = action.link
                    if (link != null) {
                        dialog.addAction(action.text, ClickHandler(this, alert, action, link, 26))
                    } else {
                        dialog.addAction(action.text, null)
                    }
                }

                // The analytics event is logged only when show returns a non-null dialog, so an
                // alert that was never displayed is not counted.
                if (dialog.show(context) != null) {
                    eventHubHolder.value.logEvent(NotificationAnalyticsEvent(alert.title, alert.analytics))
                }
            }
            is ConnectionItemC -> messagesViewModel.handleIntent(ConnectionItemCSelected(block))
            is ConnectionItemD -> messagesViewModel.handleIntent(ConnectionItemDSelected(block))
            is ConnectionItemG -> messagesViewModel.handleIntent(ConnectionItemGSelected(block))
            is ConnectionItemH -> messagesViewModel.handleIntent(ConnectionItemHSelected(block))
            is ConnectionItemE, is ConnectionItemF -> Unit
        }
    }

    // Looks up a required child view the way generated view bindings do.
    private fun <T : View> View.resolve(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Builds the view hierarchy, and calls super first so BaseFragment setup happens before any of
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The group data argument is required; a missing argument fails at once with
        // IllegalStateException instead of producing an empty screen.
        val groupData: GroupData = arguments?.getParcelable<GroupData>("kz.garroro.mobile.MessengerMessagesListFragment#GroupData") ?: throw IllegalStateException("GroupInfo is null")
        // The view model receives the group before any view exists, so observers started later in
        // onViewCreated see this group's state.
        messagesViewModel.setGroupData(groupData, viewModel.keyProvider())

        // Inflated with attachToRoot false; the returned view is the content root, not this
        // header.
        val headerView = inflater.inflate(R.layout.mib_list_messages_header_messenger, container, false)
        val backArrow = headerView.resolve<AppCompatImageButton>(R.id.mibListMessagesHeaderMessengerBackArrow)
        val category = headerView.resolve<TextView>(R.id.mibListMessagesHeaderMessengerCategory)
        val header = AnalyticsTracker(headerView as LinearLayout, backArrow, category)
        backArrow.setOnClickListener(MessagesClickListener(this, 1))
        headerBinding = header

        val contentView = inflater.inflate(R.layout.mib_list_messages_messenger, container, false)
        val appBar = contentView.resolve<AppBarLayout>(R.id.mibListMessagesMessengerAppBar)
        val titleView = contentView.resolve<TextView>(R.id.mibListMessagesMessengerTitle)
        val iconView = contentView.resolve<IconView>(R.id.mibListMessagesMessengerIcon)
        val listView = contentView.resolve<RecyclerView>(R.id.mibListMessagesMessengerList)
        val subtitleView = contentView.resolve<TextView>(R.id.mibListMessagesMessengerSubtitle)
        val toolbar = contentView.resolve<Toolbar>(R.id.mibListMessagesMessengerToolbar)
        val topBar = contentView.resolve<ComposeView>(R.id.mibListMessagesMessengerTopBar)
        val closeIcon = contentView.resolve<IconView>(R.id.mibListMessagesMessengerCloseIcon)
        val progressLabel = contentView.resolve<TextView>(R.id.mibListMessagesMessengerIconProgress)
        // The result is discarded, so this call only enforces that the view exists, throwing like
        // the other lookups if it does not.
        contentView.resolve<CardView>(2131364009)
        binding = ScreenBinding(
            contentView as ConstraintLayout, appBar, titleView,
            iconView, listView, subtitleView,
            toolbar, topBar, closeIcon,
            progressLabel
        )

        // The "{dpi}" placeholder is replaced with the device density bucket before resolving;
        // with bucket b, "x/{dpi}.png" becomes "x/b.png". A null iconUrl leaves icon null.
        val icon = groupData.iconUrl
            ?.replace("{dpi}", AppHelpers.getDensityBucket())
            ?.let(IconBinder::resolveUrl)

        // In the redesign the Compose top bar draws the title and icon, so the classic toolbar is
        // hidden; otherwise the toolbar and its views are filled directly.
        if (viewModel.isMessagesRedesignEnabled()) {
            binding?.toolbar?.visibility = View.GONE
            binding?.topBar?.setContent {
                MessagesScreenContent(this@MessengerMessagesFragment, groupData, icon)
            }
        } else {
            binding?.title?.text = groupData.groupName
            binding?.let { IconBinder.load(it.icon, icon) }
            binding?.toolbar?.setNavigationIcon(R.drawable.mobile_ui_ic_actionbar_back_24)
            binding?.toolbar?.setNavigationOnClickListener(MessagesClickListener(this, 0))
        }

        binding?.messagesList?.let { recyclerView ->
            val backgroundColor = try {
                val bgColor = groupData.bgColor
                if (bgColor != null) {
                    Color.parseColor(bgColor)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.mibListMessages_messagesList_bg)
                }
            } catch (e: Exception) {
                ContextCompat.getColor(requireContext(), R.color.mibListMessages_messagesList_bg)
            }
            recyclerView.setBackgroundColor(backgroundColor)
            // The 12 dp top padding with clipToPadding off offsets the first message while still
            // letting items scroll through the padded area.
            recyclerView.setPadding(0, ViewUtils.dpToPx(12), 0, 0)
            recyclerView.clipToPadding = false
            recyclerView.adapter = messagesAdapter
            recyclerView.layoutManager = MessagesLayoutManager(requireContext())
            val locale = viewModel.localeProvider()
            recyclerView.addOnScrollListener(MessageListScrollListener(locale, 5, FragmentCallback(this, 12)))
        }

        binding?.closeIcon?.setOnClickListener(MessagesClickListener(this, 2))

        // Returns the content layout's root, which is the ConstraintLayout stored in binding.
        return binding?.root
    }

    /**
     * Runs the cleanup before super, so references are already cleared when the base class tears
     * down.
     */
    override fun onDestroyView() {
        binding = null
        headerBinding = null
        // Finishing the action mode here stops its callbacks from touching views that are about to
        // be destroyed.
        actionMode?.finish()
        actionMode = null

        stateHolder.setShown(false)
        // Releases the ServiceLocator scope when the view goes away, not when the fragment is
        // destroyed.
        Scopes.release(ServiceLocator.scope)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment is detached; otherwise the bottom bar is disabled again on
        // every resume.
        activity?.let {
            viewModel.disableBottomBar(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start sends CancelDialog to the view model, then notifies the parent host fragment,
        // if one exists, that this child screen started.
        messagesViewModel.handleIntent(CancelDialog.INSTANCE)
        this.findParentHostFragment()?.onChildScreenStarted()
    }

    override fun onStop() {
        // Hides the progress holder before the base class stops.
        stateHolder.setShown(false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraCallbackAdapter = CameraCallbackAdapter(view, requireActivity())

        // Registered with viewLifecycleOwner, so the dispatcher drops this callback when the view
        // is destroyed; the observer launched next receives the same callback.
        val backCallback = BackPressCallback(this, 5)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        viewLifecycleOwner.lifecycleScope.launch(block = BackPressStateObserver(this, backCallback))
        viewLifecycleOwner.lifecycleScope.launch(block = MessagesStateObserver(this))

        // Result listeners bound to viewLifecycleOwner deliver results only while the view is at
        // least STARTED and are removed on view destruction.
        childFragmentManager.setFragmentResultListener("MessengerDynamicPopupMenuDialog#RESULT", viewLifecycleOwner, MessagesResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("MessengerPopupMenuDialog#RESULT", viewLifecycleOwner, MessagesResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("kz.garroro.mobile.messenger.messages.CertificateReplyFragment#requestKey", viewLifecycleOwner, MessagesResultListener(this, 2))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on stop and restarted on every start, so the
            // selected-miniapps flow is subscribed again each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val config = viewModel.config
                config.pushService.observeSelectedMiniapps(config.subscribeTitle)
                    .collect(MessagesFlowCollector(this@MessengerMessagesFragment, 1))
            }
        }

        childFragmentManager.setFragmentResultListener("MessengerCommentReplyDialog#RESULT", viewLifecycleOwner, MessagesResultListener(this, 3))

        viewLifecycleOwner.lifecycleScope.launch {
            // ResumedEventsObserver runs only while resumed and is restarted after each pause.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, ResumedEventsObserver(this@MessengerMessagesFragment))
        }

        // A second registration under the same key replaces the listener set earlier in this
        // method, so comment reply results reach MessagesResultListener(this, 4).
        childFragmentManager.setFragmentResultListener("MessengerCommentReplyDialog#RESULT", viewLifecycleOwner, MessagesResultListener(this, 4))
    }
}
