/*
 * Shows a chat's pinned messages in a full-screen dialog. onCreate reads the GroupData argument
 * and passes it, with a key from PromoBannerFeature, to the ChatViewModel. onCreateView inflates
 * the binding, wires the RecyclerView and requests progress. onViewCreated then collects the view
 * model's state for the lifetime of the view, and onResume builds the header as Compose content or
 * as a toolbar, depending on the redesign flag. The binding exists only between onCreateView and
 * onDestroyView, so every view access uses safe calls.
 */
package app.chat.dialogs

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics2.ChatScreenBinding
import app.call.status.UiHelpers
import app.chat.list.MessageListAdapter
import app.chat.list.SectionSpacingDecoration
import app.chat5.ChatViewModel
import app.events3.ProgressRequested
import app.factories.KoinScope
import app.navigation3.PromoBannerFeature
import kotlin.Lazy as LazyValue
import dialog.BaseDialogFragment
import extensions.hide
import app.di.koin.KoinHolder
import app.chat.action.GroupData
import app.chat.action.ActionHandler
import app.comments.ProgressDialogHolder
import app.ui.compose2.ComposeContentLambda
import androidx.compose.runtime.currentComposer
import chatstate.AttributeChangeListener
import permissions.CallbackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.messenger.common.presentation.adapter.MessagesLayoutManager

class ChatPinnedMessagesFragment : BaseDialogFragment() {

    /**
     * Non-null only while the view exists; safe calls make view work after onDestroyView do
     * nothing.
     */
    private var binding: ChatScreenBinding? = null

    /**
     * Resolved from the Koin scope on first read, keyed by the hash code of the PromoBannerFeature
     * class, and then shared by the adapter, the screenshot check, onCreate and onResume.
     */
    internal val chatViewModelLazy: LazyValue<PromoBannerFeature> =
        KoinScope.lazyDefault(KoinHolder.scope, PromoBannerFeature::class.hashCode())
    internal val pinnedViewModel get() = viewModel.value
    /** The progress dialog the state collector (StateCollector) shows while the pinned list loads. */
    @JvmField internal val pinnedLazy = lazy {
        ProgressDialogHolder(requireContext())
    }
    /** Rows' actions come from MessengerMenuCallback's pinned mode (CallbackHandler kind 16). */
    @JvmField internal val adapter = lazy { MessageListAdapter(CallbackHandler(this, 16) as (String) -> ActionHandler, chatViewModelLazy.value) }
    /**
     * The owner is this fragment, so the ChatViewModel lives in the dialog's own ViewModelStore
     * rather than a parent's or the activity's.
     */
    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    /**
     * Because a Fragment implements HasDefaultViewModelProviderFactory, the model is built with
     * this fragment's default factory and creation extras.
     */
    private val viewModel = createViewModelLazy(
        ChatViewModel::class,
        { ownerLazy.value.viewModelStore },
        {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory }
    )

    /**
     * Screenshots are permitted only while PromoBannerFeature reports hasPendingAlert.
     */
    override fun isScreenshotAllowed() = chatViewModelLazy.value.hasPendingAlert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenNoStatusBar)
        // Without this argument the fragment fails at once with IllegalStateException instead of
        // opening empty.
        val groupData = arguments?.getParcelable<GroupData>(
            "kz.garroro.mobile.messenger.chat.presentation.views.dialogs.ChatPinnedMessagesFragment#GroupData"
        ) ?: throw IllegalStateException("ChatGroupData is null")
        // The view model must hold the chat data before onCreateView sends ProgressRequested, so this
        // runs in onCreate.
        pinnedViewModel.updateChatData(groupData, chatViewModelLazy.value.keyProvider.invoke())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // secondDependency is hidden as soon as the binding is inflated.
        binding = ChatScreenBinding.inflate(inflater, container).also { (it.secondDependency as View).hide() }
        (binding?.thirdDependency as RecyclerView?)?.adapter = adapter.value
        (binding?.thirdDependency as RecyclerView?)?.addItemDecoration(SectionSpacingDecoration())
        (binding?.thirdDependency as RecyclerView?)?.layoutManager = MessagesLayoutManager(requireContext())

        // This starts the load; the states it produces are handled by the collector that
        // onViewCreated starts after this method returns.
        pinnedViewModel.handleIntent(ProgressRequested)

        return binding?.getRoot()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding views that are being torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, and is skipped when no host fragment is
        // found.
        this.findParentHostFragment()?.onDialogResumed()

        // The header is rebuilt on each resume, so a change to the redesign flag shows up the next
        // time the dialog resumes.
        if (chatViewModelLazy.value.isMessagesRedesignEnabled()) {
            (binding?.eighthDependency as View?)?.visibility = View.GONE
            (binding?.ninthDependency as ComposeView?)?.setContent {
                ComposeContentLambda(this, 12)(currentComposer, 0)
            }

        } else {
            (binding?.eleventhDependency as TextView?)?.text = getString(R.string.chat_pinned_messages_title)
            (binding?.tenthDependency as View?)?.hide()
            (binding?.eighthDependency as Toolbar?)?.setNavigationIcon(R.drawable.arrow_back)
            (binding?.eighthDependency as Toolbar?)?.setNavigationOnClickListener {
                // The back arrow closes this dialog.
                app.ui.dialog.ViewUtils.closeDialog(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each state emission is passed to StateCollector on the main dispatcher.
        val flow = pinnedViewModel.state
            .onEach(StateCollector(this, null) as suspend (AttributeChangeListener) -> Unit)
            .flowOn(Dispatchers.Main)

        // Tied to the view lifecycle, the collection stops when the view is destroyed and starts
        // again with a new view.
        flow.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
