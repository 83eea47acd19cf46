package app.fragment3

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * The receiver of FlowManager.executeTransaction: the fragment steps of one flow's transaction
 * (FragmentNavigator).
 */
interface ExecuteScope {
    fun showDialog(dialog: DialogFragment, name: String)

    /** [showDialog] under the name TransferProcessFlow shows its SMS dialogs by. */
    fun show(dialog: DialogFragment, name: String) = showDialog(dialog, name)

    fun showFragmentIfAbsent(fragment: Fragment, name: String)
    fun replaceFragment(fragment: Fragment, name: String)
    fun replaceFragmentReordered(fragment: Fragment, name: String)
    fun showDialogIfAbsent(dialog: DialogFragment, name: String)
    fun addFragment(fragment: Fragment, name: String)
    fun popTo(tag: String)
    fun popLastFromBackStack()
    fun setBackStackPopped(popState: Boolean)
    fun setVisible(visible: Boolean)

    /** false: the steps after this call run without transition animations (FragmentNavigator sets none). */
    fun setAnimated(animated: Boolean)

    /** false: the steps after this call leave their screens off the back stack, so back skips them. */
    fun setAddToBackStack(addToBackStack: Boolean)

    /** The flow's top screen goes; [setVisible] does that pop (true pops at once). */
    fun pop(immediate: Boolean) = setVisible(immediate)

    /** The whole flow goes: [setBackStackPopped] pops its first screen inclusively. */
    fun close(immediate: Boolean) = setBackStackPopped(immediate)

    /**
     * [setBackStackPopped] under the name the flows' own source calls (AlipayFlow's back step, SetPinCodeFlow
     * before its status dialog, TransferProcessFlow): the flow's last tag is popped inclusively, at once when true.
     */
    fun popBackStack(immediate: Boolean) = setBackStackPopped(immediate)

    /** [close] under the name EntranceFlow and OauthFlow call before they start again on a fresh stack. */
    fun clearBackStack(immediate: Boolean) = close(immediate)

    /** [close] under the name TransferFlow calls (the older FlowTransaction.popAll): before the thank-you page, and back to transfers. */
    fun setBackStack(immediate: Boolean) = close(immediate)

    /**
     * [close] under the name DsDomesticFlow calls before it adds the thank-you page: the step where
     * TransferFlow.showThankYouPage calls setBackStack(false), so back cannot return into the finished
     * transfer.
     */
    fun setNavigationEnabled(immediate: Boolean) = close(immediate)

    /** [pop] under the name PaymentProcessFlow calls when a screen goes back. */
    fun back(immediate: Boolean) = pop(immediate)

    /** [pop] under the name PaymentMainFlow calls inside its transactions (the older FlowTransaction.popLast). */
    fun popLast(immediate: Boolean) = pop(immediate)

    /**
     * [pop] under the name the one-step transactions call just before the flow acts on its top screen's
     * result (OAuthFragmentResult.onComplete before the redirect, the transfer receipts before their
     * route): that screen, with whatever it was showing, goes. The flow layer keeps no progress state of
     * its own; QrFlow's back step calls the same pop as setProgress(true).
     */
    fun showProgress(immediate: Boolean) = pop(immediate)

    /**
     * [pop] under the name QrFlow's back navigation calls (the scanner's back callback): feature_qr's
     * QrFlow pops at the same step. QrFlow's other setProgress(false), at a session reopen, is where
     * that twin clears instead; no code sets QrFlow.sessionReopen, so that step never runs.
     */
    fun setProgress(immediate: Boolean) = pop(immediate)

    /** [close] under the name PaymentProcessFlow calls when it finishes. */
    fun finish(immediate: Boolean) = close(immediate)

    /** [close] under the name the outlined one-step transactions call (SmsCodeCheckDialog's cancel: the transfer closes). */
    fun setEnabled(immediate: Boolean) = close(immediate)

    /** [pop] under the name the outlined one-step transactions of app.model4.ResponseMapper (mapper ids 22 and 24) call; their setEnabled twins (23, 26) close. */
    fun setActive(immediate: Boolean) = pop(immediate)

    /** [close] under the name ServicesFlow's start step calls before it adds the services screen on a fresh stack. */
    fun clearStack(immediate: Boolean) = close(immediate)

    /** [close] under the name MainGlobalSearchFlow's back calls: the whole search stack is cleared. */
    fun clearBackstackSync(immediate: Boolean) = close(immediate)

    /** [close] under the name QrPaymentFlow's popAll calls: the flow's whole stack goes, at once when true. */
    fun clear(immediate: Boolean) = close(immediate)

    /**
     * The flow's top screen goes, with no argument: [popLastFromBackStack] under the name the payments
     * main page's region picker calls once a region is chosen (app.payment.util2.JsonModelParser kind 1).
     */
    fun exit() = popLastFromBackStack()

    /**
     * The steps back to the screen kept under [tag]: [popTo] under the name the redesigned receipt's
     * mapper calls with the process error screen's tag ("ProcessError", app.garleto.JsObjectMapper kind 14).
     */
    fun showError(tag: String) = popTo(tag)

    /** [close] under the name TransferSearchFlow's steps call (app.transfer.flow.TransferActionDispatcher kinds 2, 3). */
    fun setSuccessful(immediate: Boolean) = close(immediate)
}

/**
 * The transaction's back step in the property form PhotoDocumentFlow sets: the same pop as [ExecuteScope.pop]
 * (DravoLixFlow3 names that pop disableBackPress; OauthFlow and EntranceFlow run pop(false) on back where
 * PhotoDocumentFlow sets this to false). Write-only: the scope keeps no such state to read.
 */
var ExecuteScope.isBackEnabled: Boolean
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = throw UnsupportedOperationException("isBackEnabled is write-only")
    set(value) = pop(value)

/**
 * [ExecuteScope.showProgress] in the property form PhotoDocumentFlow sets just before it publishes its result,
 * as the one-step transactions call showProgress(false) before acting on their top screen's result. Write-only.
 */
var ExecuteScope.isLoading: Boolean
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = throw UnsupportedOperationException("isLoading is write-only")
    set(value) = showProgress(value)
