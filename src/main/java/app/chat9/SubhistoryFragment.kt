/*
 * Shows a list of a subhistory's messages in a full-screen fragment. onCreateView reads the group
 * data and subhistory from the arguments, hands them to the view model, then inflates the screen
 * and sets up the list and one of two toolbars depending on the redesign flag. onViewCreated
 * collects the view model's state and effects for the view's lifetime and listens for popup menu
 * results. Menu choices and adapter row events all end in handleEvent, which either shows an alert
 * dialog or sends an intent to the view model.
 */
package app.chat9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import account5.AlertData
import app.alipay.ClickHandler
import app.analytics15.NotificationAnalyticsEvent
import app.chat.action.Action
import app.analytics16.WorkerApi
import app.call.status.UiHelpers
import app.chat8.SubhistoryArgs
import app.dialog2.LoadMessagesIntent
import app.dialog2.ShowConnectionCIntent
import app.dialog2.ShowConnectionDIntent
import app.dialog2.ShowConnectionGIntent
import app.dialog2.ShowConnectionHIntent
import app.dialog2.SubhistoryIntent
import app.facecheck3.CameraCallbackAdapter
import app.factories.KoinScope
import app.factory.ServiceLocator
import app.states.Closeables
import app.chat.action.GroupData
import app.kid.AlertDialogBuilder
import app.location.ScreenBinding
import app.messenger.item.BlockItem
import app.messenger.popup.ConnectionItemC
import app.messenger.popup.ConnectionItemD
import app.messenger.popup.ConnectionItemE
import app.messenger.popup.ConnectionItemF
import app.messenger.popup.ConnectionItemG
import app.messenger.popup.ConnectionItemH
import app.messenger.popup.ConnectionPair
import app.messenger.popup.MenuResult
import app.navigation3.PdfDownloadFeature
import app.ui.base.BaseFragment
import app.ui.dialog.ViewUtils as DialogViewUtils
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.launch
import kz.garroro.mobile.messenger.common.presentation.adapter.MessagesLayoutManager

class SubhistoryFragment : BaseFragment() {

    var binding: ScreenBinding? = null
    var toolbarController: CameraCallbackAdapter? = null
    /**
     * Both services are resolved lazily from ServiceLocator.scope on first access, keyed by their
     * class's hashCode.
     */
    private val eventBus: WorkerApi by KoinScope.lazyDefault<WorkerApi>(ServiceLocator.scope, WorkerApi::class.hashCode())
    private val settings: PdfDownloadFeature by KoinScope.lazyDefault<PdfDownloadFeature>(ServiceLocator.scope, PdfDownloadFeature::class.hashCode())
    /**
     * Built on first access, which is the adapter assignment in onCreateView; handleEvent becomes
     * the row callback, and the redesign flag is read once here and kept for the adapter's
     * lifetime.
     */
    private val messagesAdapter by lazy {
        AlipayParamProvider(this::handleEvent, settings.isMessagesRedesignEnabled())
    }
    /**
     * viewModels() ties the view model to the fragment rather than the view, so it outlives view
     * recreation and the setup calls in onCreateView run again each time the view is rebuilt.
     */
    val viewModel: MessagesViewModel by viewModels()
    private val retryAction = SubhistoryHeaderState(this)

    override fun isScreenshotAllowed(): Boolean = settings.isDialogShown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MainTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both arguments are required: if either is missing, error() throws IllegalStateException
        // before any view is inflated.
        val groupData = arguments?.getParcelable<GroupData>(KEY_GROUP_DATA)
            ?: error("GroupData is null")
        val subhistory = arguments?.getParcelable<SubhistoryArgs>(KEY_SUBHISTORY)
            ?: error("Subhistory is null")

        // Group data goes to the view model before the subhistory's messages are sent as a
        // LoadMessagesIntent.
        viewModel.setGroupData(groupData, settings.keyProvider.invoke())
        viewModel.handleIntent(LoadMessagesIntent(subhistory.messages))

        binding = ScreenBinding.bind(inflater.inflate(R.layout.screen_subhistory, container, false)).apply {
            chatRecycler.recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
            // Pull-to-refresh is off here; the 12dp top padding with clipToPadding false lets rows
            // scroll up through the padding instead of being cut off at it.
            chatRecycler.setAllowRefresh(false)
            chatRecycler.recyclerView.setPadding(0, DialogViewUtils.dpToPx(12), 0, 0)
            chatRecycler.recyclerView.clipToPadding = false
            chatRecycler.recyclerView.adapter = messagesAdapter
            chatRecycler.recyclerView.layoutManager = MessagesLayoutManager(requireContext())
            // The close button and, in the legacy toolbar, the navigation icon both go through
            // onBackPressedDispatcher, so they behave like system back.
            close.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            requestHost?.findVibrationTrigger()

            val title = getString(R.string.messages_subhistory_title)
            val dortaLia = subhistory.dortaLia
            // In the redesign branch only the compose top bar is set up; the pinned view and the
            // banner constraints are left as the layout declares them.
            if (settings.isMessagesRedesignEnabled()) {
                toolbar.setVisibility(android.view.View.GONE)
                composeToolbar.setContent { SubhistoryTopBar(title, this@SubhistoryFragment, dortaLia, subhistory) }
            } else {
                toolbarTitle.text = title
                ViewUtils.hide(toolbarIcon)
                toolbar.setNavigationIcon(aws.smartmall.R.drawable.mallsdk_ic_back)
                toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                // This expression both sets up the pinned view and picks the banner's anchor: with
                // a dortaLia the pinned view is shown, bound and wired to onDortaLiaClick, and its
                // id is returned; without one it is hidden and the compose toolbar's id is used.
                val overlayId = if (dortaLia != null) {
                    pinned.id.also {
                        pinned.setVisibility(android.view.View.VISIBLE)
                        pinned.bind(dortaLia.title, dortaLia.subtitle, dortaLia.iconUrl, dortaLia.counter) {
                            onDortaLiaClick(subhistory)
                        }
                    }
                } else {
                    pinned.setVisibility(android.view.View.GONE)
                    composeToolbar.id
                }
                // Attach the banner below the pinned status, or below the compose toolbar when nothing is pinned
                ConstraintSet().apply {
                    clone(root as ConstraintLayout)
                    // The banner's existing top constraint is cleared first so only the new
                    // top-to-bottom link applies; the set is cloned from root and written back
                    // with applyTo.
                    clear(helpBanner.id, ConstraintSet.TOP)
                    UiHelpers.connectTopToBottom(this, helpBanner.id, overlayId, 0)
                    applyTo(root as ConstraintLayout)
                }
            }
        }
        // binding was assigned just above, so this returns the inflated root.
        return binding?.root
    }
    
    override fun onDestroyView() {
        // The binding is dropped so the destroyed view is not held, and the scope release runs
        // before the base class's own teardown.
        binding = null
        Closeables.release(ServiceLocator.scope)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarController = CameraCallbackAdapter(view, requireActivity())
        // Both collectors run in the view lifecycle scope, so they are cancelled with the view and
        // restarted with a new one; each runs in its own coroutine, so a slow state render does
        // not hold up effects.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.eventFlowReader.collect { renderState(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effects.collect { handleEffect(it) } }
        // Registered on childFragmentManager with the view as lifecycle owner; each key must match
        // the one the dialog posts under, because handleMenuResult reads the MenuResult under that
        // same key.
        childFragmentManager.setFragmentResultListener("MessengerDynamicPopupMenuDialog#RESULT", viewLifecycleOwner) { _, result ->
            handleDynamicMenuResult(result)
        }
        childFragmentManager.setFragmentResultListener("MessengerPopupMenuDialog#RESULT", viewLifecycleOwner) { _, result ->
            handlePopupMenuResult(result)
        }
    }

    /** The view model's items state goes to the list (EffectCollector2 kind 0). */
    private suspend fun renderState(state: Any?) = EffectCollector2(this, 0).emit(state)

    /** The view model's one-shot effects (dialogs, toasts, links) are run by EffectCollector2's other kind. */
    private suspend fun handleEffect(effect: Any?) = EffectCollector2(this, 1).emit(effect)

    /** A tap on the pinned status opens its target through the view model (SubhistoryIntent). */
    fun onDortaLiaClick(subhistory: SubhistoryArgs) {
        viewModel.handleIntent(SubhistoryIntent(subhistory))
    }

    /** The dynamic popup menu's choice, posted under its own key, goes the same way as the popup menu's. */
    private fun handleDynamicMenuResult(result: Bundle) = handleMenuResult(result, "MessengerDynamicPopupMenuDialog#RESULT")

    /**
     * Same routing as the dynamic menu, with the popup menu's result key.
     */
    private fun handlePopupMenuResult(result: Bundle) = handleMenuResult(result, "MessengerPopupMenuDialog#RESULT")

    /** A menu result is routed with the message row it was chosen on; any other value is ignored. */
    private fun handleMenuResult(result: Bundle, key: String) {
        // Nothing happens when the bundle has no MenuResult under the key or the result's item is
        // not a BlockItem.
        val event = result.getParcelable<MenuResult>(key) ?: return
        val item = event.item as? BlockItem ?: return
        handleEvent(event, item)
    }

    /**
     * A dialog button with a link: ClickHandler's branch for this screen (any kind past the messages
     * screen's 26) hands the alert's title, the button's label and the link to the view model.
     */
    fun onDialogActionClick(data: AlertData, action: Action, link: String) {
        ClickHandler(this, data, action, link, 27).invoke()
    }

    /**
     * ConnectionPair builds and shows a dialog here, the C, D, G and H kinds become view model
     * intents carrying the tapped row, and E and F do nothing.
     */
    fun handleEvent(event: MenuResult, item: BlockItem) {
        when (event) {
            is ConnectionPair -> {
                val data = event.data
                val dialog = AlertDialogBuilder(title = data.title, message = data.description)
                data.actionList.forEach { action ->
                    val link = action.link
                    // Only actions with a link get a click handler; others get a button with a
                    // null listener.
                    if (link != null) {
                        dialog.addButton(action.label) { onDialogActionClick(data, action, link) }
                    } else {
                        dialog.addButton(action.label, null)
                    }
                }
                // The analytics event is logged only when show returns non-null, so a dialog that
                // is not shown is not counted.
                if (dialog.show(context) != null) {
                    eventBus.logEvent(NotificationAnalyticsEvent(data.title, data.analytics))
                }
            }
            is ConnectionItemC -> viewModel.handleIntent(ShowConnectionCIntent(item))
            is ConnectionItemD -> viewModel.handleIntent(ShowConnectionDIntent(item))
            is ConnectionItemG -> viewModel.handleIntent(ShowConnectionGIntent(item))
            is ConnectionItemH -> viewModel.handleIntent(ShowConnectionHIntent(item))
            is ConnectionItemE, is ConnectionItemF -> Unit
        }
    }

    companion object {
        /**
         * onCreateView reads its two required arguments under these keys, so the bundle that opens
         * this fragment must use the same strings.
         */
        private const val KEY_GROUP_DATA = "kz.garroro.mobile.messenger.messages.presentation.views.MessengerSubhistoryFragment#GroupData"
        private const val KEY_SUBHISTORY = "kz.garroro.mobile.messenger.messages.presentation.views.MessengerSubhistoryFragment#Subhistory"
    }
}
