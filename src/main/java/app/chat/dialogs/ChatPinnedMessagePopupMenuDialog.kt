/*
 * Shows a pinned chat message in a bottom sheet: the sender and text come from the fragment
 * arguments, and a pin area appears only when more than one message is pinned. The view model is
 * created lazily through createViewModelLazy, with the dialog itself as store owner and
 * ViewModelExtrasLambda and ViewModelFactoryLambda supplying the extras and the factory. Building
 * the view also sends a pin-state request to the view model.
 */
package app.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import base.BaseBottomSheetDialogFragment
import app.chat5.ChatViewModel
import app.events3.PinStateRequested
import app.transfers.ui3.ClickHandler
import app.navigation3.PromoBannerFeature as DialogConfig
import app.factories.KoinScope
import app.chat.action.PinMessage
import pinbinding.FlexibleLinearLayout
import app.di.koin.KoinHolder

class ChatPinnedMessagePopupMenuDialog : BaseBottomSheetDialogFragment() {
    /**
     * The owner lazy runs without synchronization and returns this dialog, and the view model
     * itself is created on the first access of viewModel, not at construction.
     */
    val viewModel: ChatViewModel by lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }.let { ownerLazy ->
        createViewModelLazy(
            ChatViewModel::class,
            { ownerLazy.value.viewModelStore },
            ViewModelExtrasLambda(ownerLazy),
            ViewModelFactoryLambda(this, ownerLazy)
        )
    }
    val dialogConfigLazy = KoinScope.lazyDefault<DialogConfig>(KoinHolder.scope, DialogConfig::class.hashCode())

    /**
     * Screenshots are allowed exactly when the injected config reports hasPendingAlert, and the
     * first call resolves that config from the Koin scope.
     */
    override fun isScreenshotAllowed(): Boolean = (dialogConfigLazy.value as DialogConfig).hasPendingAlert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because DialogFragment applies it only if it is set before the
        // dialog is created.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            2132017826
        )
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(2131558808, container, false)
        val allBtn = root.requireChildView<Button>(2131362133)
        val divider = root.requireChildView<View>(2131363450)
        val message = root.requireChildView<TextView>(2131363453)
        // Looked up only to check that the layout contains it; the reference is not kept.
        root.requireChildView<ConstraintLayout>(2131363456)
        val titleView = root.requireChildView<TextView>(2131363459)
        val pin = root.requireChildView<FrameLayout>(2131363462)
        root.requireChildView<TextView>(2131363923)
        val binding = FlexibleLinearLayout(root as ConstraintLayout, allBtn, divider, message, titleView, pin)
        isCancelable = true
        val params: PinMessage? = arguments?.getParcelable(ARGS)
        // A missing bundle or key yields 0, which hides the pin area below.
        val pinMsgAmount: Int = arguments?.getInt(
            PINNED_MESSAGE_SIZE
        ) ?: 0
        message.text = params?.text
        titleView.text = params?.sender
        allBtn.setOnClickListener(ClickHandler(this, 8))
        // Example: a size of 0 or 1 hides the pin area, and 2 or more shows it.
        pin.visibility = if (pinMsgAmount <= 1) View.GONE else View.VISIBLE

        viewModel.handleIntent(PinStateRequested) // Chosen: the one pin event no caller sends; it reloads the pinned messages
        return binding.root
    }

    companion object {
        private const val ARGS = "kz.garroro.mobile.feature_chat.ChatPinnedMessagePopupMenuDialog#Message"
        private const val PINNED_MESSAGE_SIZE = "kz.garroro.mobile.feature_chat.ChatPinnedMessagePopupMenuDialog#Size"
    }
}
