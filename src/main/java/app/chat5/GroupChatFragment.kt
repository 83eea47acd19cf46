/*
 * Hosts a group chat screen. onCreate reads the GroupData argument and hands it to ChatViewModel;
 * onCreateView builds the header, input field, message list and background; onResume fills either
 * the classic toolbar or the compose header; onViewCreated wires back handling, view-lifecycle
 * collectors and fragment-result listeners. Collaborators come from shared KoinScope providers and
 * from lazy values built by ViewActionProvider, each read through a getter that casts it. View
 * writes go through viewBinding, which onCreateView sets and onDestroyView clears, so they are
 * skipped while no view exists.
 */
package app.chat5

import fragments.findParentHostFragment
import android.graphics.Color
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ChatScreenBinding
import app.back.BackPressCallback
import app.base5.MenuItemClickListener
import app.call.status.UiHelpers
import app.callbacks.ClickHandler2
import app.callbacks4.CallbackAdapter
import app.message3.ChatAction
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageListAdapter
import app.chat.list.MessageListScrollListener
import app.chat.list.MessageSwipeCallback
import app.comments.ProgressDialogHolder
import app.concurrent.CallbackDispatcher
import app.core2.ListenerHolder
import app.core2.ViewFinder
import app.coroutines.CoroutineLauncher
import app.core.StateHolder
import app.image3.BundleUtils
import app.dispatch3.ActivityTaskScheduler
import app.events3.ItemDeleted
import app.events3.ItemDismissed
import app.events3.ItemRestored
import app.events3.ItemSeen
import app.events3.ItemStarred
import app.events3.LoadStarted
import app.factories.KoinScope
import flowresult.setFragmentResultListener
import app.chat.action.GroupData
import app.lambda.BooleanLambda
import app.messenger.item.ListItem
import app.messenger.popup.ConnectionItemC
import app.messenger.popup.ConnectionItemD
import app.messenger.popup.ConnectionItemE
import app.messenger.popup.ConnectionItemF
import app.messenger.popup.ConnectionItemG
import app.messenger.popup.ConnectionItemH
import app.messenger.popup.ConnectionPair
import app.messenger.popup.MenuResult
import app.navigation3.AppNameAlertDialog
import app.navigation3.PromoBannerFeature
import chat5.ChatConfig
import androidx.core.content.ContextCompat as ColorResources
import app.runtime.ChatRuntime
import app.scenario3.IconBinder
import app.scenario3.resetActivityState
import app.mapping8.PermissionRequester
import app.sheet.ActivityTracker
import password.pdc.DelegateWrapper
import androidx.recyclerview.widget.ItemTouchHelper as SwipeTouchHelper
import app.ui.base.BaseFragment
import ui.compose2.ComposableContent
import app.ui.dialog.ViewUtils
import app.states.Closeables
import app.view.ViewVisibility
import app.analytics16.WorkerApi
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.audioRecorder
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.microphone
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.sendContainer
import kz.garroro.mobile.messenger.common.presentation.adapter.MessagesLayoutManager
import java.util.Locale

class GroupChatFragment : BaseFragment() {
    /**
     * Set in onCreate from the arguments; onCreateView and onResume read it, and onResume throws
     * if it is still null.
     */
    var groupData: GroupData? = null
    private var actionMode: ActionMode? = null
    /**
     * Holds the inflated root layout with its back button and title; built only when both views
     * are found, cleared in onDestroyView.
     */
    private var headerBinding: ListenerHolder? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; each access below uses a null-safe call,
     * so work done while no view exists does nothing.
     */
    var viewBinding: ChatScreenBinding? = null
    /**
     * Null unless an activity was attached in onCreate and resetActivityState returned a
     * requester.
     */
    internal var groupDialog: PermissionRequester? = null
    val highlightStyle = app.chat.highlight.AnimatedPositionsHolder() // rows a jump-to-message highlight (DispatchRunnable kind 0) is animating
    /**
     * Each KoinScope provider is keyed by a class's hashCode, marked shared and given a freshly
     * created scope; the getters below cast their values to that class, so a value of another type
     * throws ClassCastException.
     */
    private val chatPreferences = KoinScope.scope.newScopedProvider(PromoBannerFeature::class.hashCode(), true, KoinScope.scope.createScope())
    val userInfoProvider = KoinScope.scope.newScopedProvider(
        WorkerApi::class.hashCode(),
        shared = true,
        KoinScope.scope.createScope()
    )
    val remoteConfig = KoinScope.scope.newScopedProvider(
        ChatConfig::class.hashCode(),
        shared = true,
        KoinScope.scope.createScope()
    )
    /**
     * Read in onViewCreated as a ChatRemoteRepository, whose websocket data source then gets this
     * fragment's status listener.
     */
    val popupMenuState = KoinScope.scope.newScopedProvider(
        ChatRemoteRepository::class.hashCode(),
        shared = true,
        KoinScope.scope.createScope()
    )
    /**
     * The three lazy values are built by ViewActionProvider kinds 1 to 3 on first access; the
     * adapter, for one, is created by the first getMessagesAdapter call in onCreateView, and the
     * list and swipe callback then share that instance.
     */
    private val headerPresenter = lazy(ViewActionProvider(this, 1))
    private val syncAccountState = lazy(ViewActionProvider(this, 2))
    private val messagesAdapter = lazy(ViewActionProvider(this, 3))
    private val dateFormatter = ChatRuntime(1)
    val viewModel: ChatViewModel by viewModels()
    private val chatSettings = KoinScope.scope.newScopedProvider(
        AppNameAlertDialog::class.hashCode(),
        shared = true,
        KoinScope.scope.createScope()
    )

    override fun isScreenshotAllowed(): Boolean {
        return getGroupSettings().hasPendingAlert
    }

    fun getMessagesAdapter(): MessageListAdapter {
        return messagesAdapter.value as MessageListAdapter
    }

    fun getGroupSettings(): PromoBannerFeature {
        return chatPreferences.value as PromoBannerFeature
    }

    /**
     * onStop and onDestroyView call this, so if nothing read the value earlier, hiding it there
     * first creates it.
     */
    fun getScreenLockController(): ProgressDialogHolder {
        return syncAccountState.value as ProgressDialogHolder
    }

    fun getRemoteConfig(): ChatConfig {
        return remoteConfig.value as ChatConfig
    }

    fun getViewModel(): ChatViewModel {
        return viewModel
    }

    /**
     * The redesigned header's callbacks (ChatContentLambda). They run ViewActionProvider's action
     * cases 5 to 8, which nothing else reaches: leaving selection mode sends the settings event and
     * confirming it the help event, as the classic action mode does (ActionModeCallback); outside
     * selection mode the header's close goes back and its second action sends the about event.
     */
    fun onSelectionCancel() {
        ViewActionProvider(this, 5).invoke()
    }

    fun onSelectionConfirm() {
        ViewActionProvider(this, 6).invoke()
    }

    fun onDismiss() {
        ViewActionProvider(this, 7).invoke()
    }

    fun onRetry() {
        ViewActionProvider(this, 8).invoke()
    }

    fun onMenuOptionSelected(option: MenuResult, item: ListItem) {
        // C, D, G, E and F become delete, dismiss, restore, seen and star intents carrying the
        // item; ConnectionPair and ConnectionItemH are ignored.
        when (option) {
            is ConnectionItemC -> getViewModel().handleIntent(ItemDeleted(item))
            is ConnectionItemD -> getViewModel().handleIntent(ItemDismissed(item))
            is ConnectionItemG -> getViewModel().handleIntent(ItemRestored(item))
            is ConnectionItemE -> getViewModel().handleIntent(ItemSeen(item))
            is ConnectionItemF -> getViewModel().handleIntent(ItemStarred(item))
            is ConnectionPair, is ConnectionItemH -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is required: a fragment created without a GroupData under this key fails in
        // onCreate with IllegalStateException.
        val data = arguments?.getParcelable<GroupData>("kz.garroro.mobile.messenger.chat.presentation.views.MessengerChatFragment#GroupData")
            ?: throw IllegalStateException("ChatGroupData is null")
        groupData = data
        getViewModel().updateChatData(data, null)

        // The rationale dialog is configured only when the fragment is attached and
        // resetActivityState yields a requester; its message is the microphone-permission string
        // formatted with the banner key, and ViewActionProvider kind 4 is passed along with it.
        val requester: PermissionRequester? = activity?.let { activityTask ->
            resetActivityState(activityTask)
                ?.also { permRequester ->
                    BundleUtils.setRationaleDialog(
                        permRequester,
                        null,
                        getString(R.string.messenger_chat_mic_permission_message, getGroupSettings().bannerKey),
                        null,
                        2131952416,
                        null,
                        ViewActionProvider(this@GroupChatFragment, 4),
                        false
                    )
                }
        }
        this.groupDialog = requester
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation's returned view is discarded; the view returned is built below.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_messenger_chat, container, false)
        val rootLayout = rootView as LinearLayout
        // Tracks the lookup in progress so the NullPointerException at the end names the first
        // missing view: btn_back until the back button is found, then txt_title.
        var missingViewId = R.id.btn_back
        val backButton = ViewFinder.findChildViewById(rootView, R.id.btn_back) as AppCompatImageButton?
        if (backButton != null) {
            missingViewId = R.id.txt_title
            val titleView = ViewFinder.findChildViewById(rootView, R.id.txt_title) as TextView?
            if (titleView != null) {
                this.headerBinding = ListenerHolder(rootLayout, backButton, titleView)
                backButton.setOnClickListener(FragmentClickListener(this, 2))
                // A second, separate inflation: its root is what this method returns, while
                // rootView stays reachable only through headerBinding.
                val mvvmBinding = ChatScreenBinding.inflate(inflater, container)
                this.viewBinding = mvvmBinding
                val inputFieldWidget = mvvmBinding.secondDependency as ChatInputFieldWidget
                // Audio messages default to on: a null settings object or a null flag both yield
                // true, and only an explicit false turns them off.
                val microphoneConfig = getRemoteConfig().getChatSettings()?.getBooleanOpt("isAudioMessagesEnabled") ?: true
                val inputFieldActions = ViewEventHandler(this, 5)
                val audioRecorderActions = ViewEventHandler(this, 6)
                // Both dispatchers reach fragment methods by name and JVM signature,
                // isAudioPermissionGranted()Z returning a boolean and requestAudioPermission()V
                // returning nothing.
                val isAudioPermissionGranted = CallbackDispatcher(0, this, GroupChatFragment::class.java, "isAudioPermissionGranted", "isAudioPermissionGranted()Z", 0, 7)
                val requestMicrophonePermission = CallbackDispatcher(0, this, GroupChatFragment::class.java, "requestAudioPermission", "requestAudioPermission()V", 0, 8)
                inputFieldWidget.callback = inputFieldActions
                // Chosen: the widget's sendEnabled is the flag TextWatcherDispatcher kind 14 reads
                // to show the microphone for blank text, as the audio flag does below.
                inputFieldWidget.sendEnabled = microphoneConfig
                // The widget's two CallbackDispatcher slots: touchListener is what its touch
                // handler (TouchListener kind 2) runs on ACTION_DOWN without the permission, so it
                // is the request; stateListener, the other one, is the check.
                inputFieldWidget.stateListener = isAudioPermissionGranted
                inputFieldWidget.touchListener = requestMicrophonePermission
                val widgetBinding = inputFieldWidget.binding
                // The send container and microphone visibilities both derive from the same audio
                // flag, through BooleanLambda kinds 10 and 11.
                ViewVisibility.showIf(widgetBinding.sendContainer, BooleanLambda(microphoneConfig, 10))
                ViewVisibility.showIf(widgetBinding.microphone, BooleanLambda(microphoneConfig, 11))
                // Each audio recorder action is forwarded to ViewEventHandler kind 6; kind 5 takes
                // the input field's own callbacks.
                widgetBinding.audioRecorder.setActions { audioRecorderActions(it) }

                viewBinding?.let { binding ->
                    val recyclerView = binding.thirdDependency as RecyclerView
                    recyclerView.adapter = getMessagesAdapter()
                }

                // The adapter is attached before the layout manager and both before the swipe
                // helper, each through a null-safe let on the binding just set.
                val layoutManager = MessagesLayoutManager(requireContext())
                viewBinding?.let { binding ->
                    (binding.thirdDependency as RecyclerView).layoutManager = layoutManager
                }

                // Swipes go to ViewEventHandler kind 7, and the swipe callback is given the same
                // adapter instance as the list.
                val swipeCallback = ViewEventHandler(this, 7)
                val gesturedListener = MessageSwipeCallback(
                    context = requireContext(),
                    adapter = getMessagesAdapter(),
                    swipeCallback = swipeCallback
                )

                // Attaches the swipe helper to the message list, detaching it from its previous list first.
                val helper = SwipeTouchHelper(gesturedListener)
                helper.attachToRecyclerView(viewBinding?.thirdDependency as RecyclerView?)

                val locale = getGroupSettings().localeProvider() as Locale
                // The paging threshold defaults to 5 when the settings or the pageThreshold value
                // are null; the listener takes it with the locale and a DelegateWrapper around
                // this fragment.
                val pageLimit: Int = getRemoteConfig().getChatSettings()?.getIntOpt("pageThreshold") ?: 5
                val messageListScrollListener = MessageListScrollListener(
                    locale,
                    pageLimit,
                    DelegateWrapper(this@GroupChatFragment)
                )
                viewBinding?.let { binding ->
                    (binding.thirdDependency as RecyclerView).addOnScrollListener(messageListScrollListener)
                }

                // Click kinds: 0 is the toolbar navigation set in onResume, 1 this action icon, 2
                // the header back button.
                viewBinding?.let { binding ->
                    binding.actionIcon.setOnClickListener(FragmentClickListener(this@GroupChatFragment, 1))
                }

                viewBinding?.let { binding ->
                    val bodyDiv: View = binding.thirdDependency as RecyclerView
                    // The redesign always uses chat_background_default; otherwise the group's
                    // bgColor is parsed, falling back to the default when it is null or
                    // unparsable, so "#FF0000" gives red while "#12" makes Color.parseColor throw
                    // IllegalArgumentException and yields the default.
                    val backgroundColor: Int = try {
                        if (getGroupSettings().isRedesignEnabled()) {
                            ColorResources.getColor(requireContext(), R.color.chat_background_default)
                        } else {
                            val groupBgColorHex: String? = groupData?.bgColor
                            if (groupBgColorHex != null) {
                                try {
                                    Color.parseColor(groupBgColorHex)
                                } catch (e: IllegalArgumentException) {
                                    ColorResources.getColor(requireContext(), R.color.chat_background_default)
                                }
                            } else {
                                ColorResources.getColor(requireContext(), R.color.chat_background_default)
                            }
                        }
                    } catch (e: Exception) {
                        // The outer catch also covers failures outside parsing, such as from
                        // isRedesignEnabled, which likewise yield the default color.
                        ColorResources.getColor(requireContext(), R.color.chat_background_default)
                    }
                    bodyDiv.setBackgroundColor(backgroundColor)
                }

                // The welcome message becomes the grid root's text; with no group data or no
                // message the text is set to null.
                viewBinding?.let { binding ->
                    binding.firstDependency.root_grid_layout.let { root ->
                        val titleText = groupData?.welcomeMessage
                        root.text = titleText
                    }
                }

                // Reached only when both header views exist; the cast requires the binding root to
                // be a ConstraintLayout.
                return viewBinding?.root as ConstraintLayout?
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    }

    override fun onDestroyView() {
        // View references are dropped first so nothing keeps the destroyed hierarchy; then the
        // action mode is finished, the dialog hidden and the KoinScope resources released, all
        // before super.onDestroyView.
        viewBinding = null
        headerBinding = null
        val mode = actionMode
        if (mode != null) {
            mode.finish()
        }
        actionMode = null
        getScreenLockController().setShowing(false)
        Closeables.release(KoinScope.scope)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val data = groupData ?: throw IllegalStateException("ChatGroupData is null")
        // A missing iconUrl leaves the avatar null without calling resolveUrl; both header
        // variants take this value.
        val resolvedAvatar: String? = data.iconUrl?.let { IconBinder.resolveUrl(it) }
        val isRedesignEnabled = getGroupSettings().isRedesignEnabled()
        // The redesign hides the toolbar and renders the header through ChatContentLambda in the
        // compose container; the classic path fills the toolbar title, avatar and menu instead.
        if (isRedesignEnabled) {
            viewBinding?.let { binding ->
                (binding.eighthDependency as Toolbar).visibility = View.GONE
                val composeContainer = binding.ninthDependency as ComposeView
                composeContainer.setContent(
                    ComposableContent(
                        -2086599106,
                        ChatContentLambda(this@GroupChatFragment, data, resolvedAvatar),
                        true
                    )
                )
            }
        } else {
            viewBinding?.let { binding ->
                (binding.eleventhDependency as TextView).text = data.groupName
            }
            viewBinding?.let { binding ->
                IconBinder.load(
                    binding.tenthDependency as ImageView,
                    resolvedAvatar
                )
            }
            viewBinding?.let { binding ->
                val toolbar = binding.eighthDependency as Toolbar
                toolbar.setNavigationIcon(R.drawable.ic_back_white)
                toolbar.setNavigationOnClickListener(FragmentClickListener(this@GroupChatFragment, 0))
                val menu = toolbar.menu
                // onResume runs on every return to the screen, so the menu is cleared before
                // inflating; otherwise each resume would add another copy of its items.
                menu.clear()
                toolbar.inflateMenu(R.menu.menu_messenger_chat)
                // The call item is shown only for groups with a callUrl.
                toolbar.menu.findItem(R.id.mi_call).setVisible(data.callUrl != null)
                toolbar.setOnMenuItemClickListener(MenuItemClickListener(this@GroupChatFragment, 1))
            }
        }

        // bindActivity runs on every resume, for either header, whenever the fragment is attached.
        val activityCallbacks = activity
        if (activityCallbacks != null) {
            getGroupSettings().bindActivity(activityCallbacks)
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start, not only the first, sends LoadStarted; the parent host fragment, if one is
        // found, is told it is ready afterwards.
        getViewModel().handleIntent(LoadStarted.instance)
        this.findParentHostFragment()?.onHostReady()
    }

    override fun onStop() {
        // The dialog is hidden, any audio recording on the input widget cancelled and window flag
        // 128 cleared on the activity's window, all before super.onStop.
        getScreenLockController().setShowing(false)
        viewBinding?.let { binding ->
            (binding.secondDependency as ChatInputFieldWidget).setAudioRecordState(ChatAction.CANCEL)
        }

        val activity = activity
        val window = activity?.window
        window?.clearFlags(128)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val callback = BackPressCallback(this, 4)
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and a recreated view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        // This and the collectors below run in the view lifecycle scope and are cancelled with the
        // view; the back-handling observer receives the callback just registered.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null, BackHandlingObserver(this, callback, null), 3)
        // Chosen: the three uncalled view-lifecycle collectors of this fragment launch where the
        // three unnamed observers stood, by body: store updates (state), view-model effects
        // (events), settings-table changes (updates); each runs on its own, so the order is moot.
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope) { StartedStateCollector(this@GroupChatFragment)() }

        val popupRepository = popupMenuState.value as ChatRemoteRepository
        // Assigning replaces any status listener the websocket data source had, pointing it at
        // ViewEventHandler kind 0.
        popupRepository.websocketDatasource.statusListener = ViewEventHandler(this@GroupChatFragment, 0)
        // Results of the popup menu, dynamic popup menu, image picker and comment-reply dialogs go
        // to ChatResultListener kinds 0 to 3, registered on the child fragment manager against the
        // view lifecycle.
        childFragmentManager.setFragmentResultListener(
            "MessengerPopupMenuDialog#RESULT",
            viewLifecycleOwner,
            ChatResultListener(this, 0)
        )

        childFragmentManager.setFragmentResultListener(
            "MessengerDynamicPopupMenuDialog#RESULT",
            viewLifecycleOwner,
            ChatResultListener(this, 1)
        )

        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#requestImagePick",
            viewLifecycleOwner,
            ChatResultListener(this, 2)
        )

        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope) { ResumedStateCollector(this@GroupChatFragment)() }
        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope) { StartedKeyedFlowCollector(this@GroupChatFragment)() }
        childFragmentManager.setFragmentResultListener(
            "MessengerCommentReplyDialog#RESULT",
            viewLifecycleOwner,
            ChatResultListener(this, 3)
        )
        val appNameDialog = chatSettings.value as AppNameAlertDialog
        // The geolocation result listener is registered only when a current activity is tracked
        // and converts to a flow activity, otherwise none is set; it wraps ClickHandler2 kind 23
        // in CallbackAdapter kind 3.
        val setFlags = ClickHandler2(this@GroupChatFragment, 23)
        val activity = ActivityTracker.currentActivity()
        if (activity != null) {
            val resolveActivity = UiHelpers.asFlowActivity(activity)
            if (resolveActivity != null) {
                resolveActivity.setFragmentResultListener(
                    "DravoLixFragment3#sendGeolocationOnFinishRequest",
                    viewLifecycleOwner,
                    CallbackAdapter(setFlags, 3))
            }
        }
        // The remove-chat request is handled by ViewEventHandler kind 1, registered through
        // ViewUtils on this fragment.
        ViewUtils.registerListener(
            this,
            "kz.garroro.mobile.messenger.chat.presentation.views#REMOVE_CHAT_ACTION_REQUEST_KEY",
            ViewEventHandler(this, 1))
    }

}
