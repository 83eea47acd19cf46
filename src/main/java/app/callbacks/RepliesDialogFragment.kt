/*
 * Shows replies in a full-width dialog pinned to the bottom of the screen, driven by the replies
 * view model's UI state. onCreateView inflates the layout, checks that the progress bar, list and
 * retry button exist, builds the binding and attaches the adapter to the list. onStart asks the
 * view model to load, and onViewCreated collects its state on the view lifecycle. Each state shows
 * one of the progress bar, retry button or list and hides the other two. The messages view model
 * is shared with the parent fragment.
 */
package app.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.chat.db.ChatQueries
import app.chat9.MessagesViewModel
import app.core2.ViewFinder
import app.dialog2.RepliesIntent
import app.factory.ServiceLocator
import app.factories.KoinScope
import app.navigation3.PdfDownloadFeature
import app.reply.state.ReplyState
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.messenger.messages.presentation.views.dialogs.MessengerRepliesViewModel

class RepliesDialogFragment : BaseDialogFragment() {
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this dialog is not shown
     * as a child fragment.
     */
    val chatDialog: MessagesViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Null until onCreateView builds it, which is why every later access goes through a safe call.
     */
    var binding: ChatQueries? = null
    val repliesViewModel: MessengerRepliesViewModel by viewModels()
    val adapter = DialogItemAdapter(this)

    /**
     * Resolved lazily from the locator scope, keyed by the feature class's hash code.
     */
    val pdfX: PdfDownloadFeature by KoinScope.lazyDefault<PdfDownloadFeature>(ServiceLocator.scope, PdfDownloadFeature::class.hashCode())
    /**
     * Screenshots are allowed only while the feature reports its dialog as shown.
     */
    override fun isScreenshotAllowed(): Boolean {
        return pdfX.isDialogShown
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTransparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            // Full width and content height, which together with bottom gravity gives a sheet-like
            // panel.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView: View = inflater.inflate(R.layout.dialog_replies, container, false)
        val root: LinearLayout = rootView as LinearLayout

        // Views are checked in the order progress bar, list, retry button, and the first one
        // missing throws with its resource name.
        val progress = ViewFinder.findChild(rootView, R.id.progress_bar) as ProgressBar?
        if (progress != null) {
            val list = ViewFinder.findChild(rootView, R.id.replies_list) as RecyclerView?
            if (list != null) {
                val retry = ViewFinder.findChild(rootView, R.id.retry_button) as Button?
                if (retry == null) {
                    val name = rootView.resources.getResourceName(R.id.retry_button)
                    throw NullPointerException("Missing required view with ID: ".plus(name))
                }
                binding = ChatQueries(
                    root,
                    progress,
                    list,
                    retry,
                    17
                )
            } else {
                val name = rootView.resources.getResourceName(R.id.replies_list)
                throw NullPointerException("Missing required view with ID: ".plus(name))
            }
        } else {
            val name = rootView.resources.getResourceName(R.id.progress_bar)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }

        binding?.let { it ->
            val recycler = it.list as RecyclerView
            // LinearLayoutManager with only a context lays items out vertically.
            val res = LinearLayoutManager(recycler.context)
            recycler.layoutManager = res
            // Turns off multi-touch splitting, so touches are not sent to two rows at once.
            recycler.setMotionEventSplittingEnabled(false)
            recycler.adapter = adapter
        }

        val contentView = binding?.root as LinearLayout?
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the replies reload each time the dialog becomes visible again,
        // not only on first creation.
        repliesViewModel.handleIntent(RepliesIntent.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On Success the adapter gets the new list before refresh is called, so refresh works on
        // the latest replies.
        val collector = repliesViewModel.uiState
            .onEach { state ->
                when (state) {
                    ReplyState.Loading -> {
                        binding?.let { it ->
                            ViewUtils.show(it.progress as ProgressBar)
                        }
                        binding?.let { it ->
                            ViewUtils.hide(it.retry as Button)
                        }
                        binding?.let { it ->
                            ViewUtils.hide(it.list as RecyclerView)
                        }
                    }

                    ReplyState.Error -> {
                        binding?.let { it ->
                            ViewUtils.hide(it.progress as ProgressBar)
                        }
                        binding?.let { it ->
                            ViewUtils.show(it.retry as Button)
                        }
                        binding?.let { it ->
                            ViewUtils.hide(it.list as RecyclerView)
                        }
                    }

                    is ReplyState.Success -> {
                        binding?.let { it ->
                            ViewUtils.hide(it.progress as ProgressBar)
                        }
                        binding?.let { it ->
                            ViewUtils.hide(it.retry as Button)
                        }
                        binding?.let { it ->
                            ViewUtils.show(it.list as RecyclerView)
                        }
                        adapter.items = state.replies
                        adapter.refresh()
                    }
                }
            }

        // Collection is tied to the view lifecycle and is cancelled when the view is destroyed, so
        // no state update touches views that are gone.
        collector.launchIn(viewLifecycleOwner.lifecycleScope)

        binding?.let { it ->
            val res = it.retry as Button
            // Retry handling is delegated to a separate click handler that receives this fragment.
            res.setOnClickListener(ClickHandler3(this, 0))
        }
    }

}
