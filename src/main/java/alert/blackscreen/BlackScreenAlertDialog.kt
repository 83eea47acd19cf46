/*
 * Shows a frameless dialog built from a ButtonsDialog in the fragment arguments, with an HTML
 * title and message, a close icon and up to two buttons. A tapped button dismisses the dialog and
 * passes that button to callback; a cancel passes null. Links in the text are rebound to this
 * dialog. onNavigate launches a scanner for a deep link and closes every dialog fragment in the
 * activity. Once the view exists, a "viewed" analytics event from the scenario footer goes to a
 * lazily resolved ScenarioRunner.
 */
package alert.blackscreen

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import analytics4.BaseAnalyticsLogger
import app.blocks3.BackDropData
import app.chat.model2.DeepLink2
import app.json.JSObject
import app.lanlerex.KoinOwner
import app.message2.AnalyticsEvent
import app.message2.BlackScreenView
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.message2.ErrorScenarioParser
import app.message2.ParamsHolder
import app.scenario3.ScenarioRunner
import screens.BlackScreenBinding
import app.koin.KoinScope
import di.locator.ServiceLocator
import dialog.BaseDialog
import html.HtmlFormatter
import messenger.blocks.LinkClickableSpan
import miniapp.core.ScanFactory

class BlackScreenAlertDialog : BaseDialog(), KoinOwner, BlackScreenView {

    /**
     * Read from the arguments in onCreateView and read again in onViewCreated and
     * onSaveInstanceState; stays null when the arguments hold no scenario.
     */
    var scenario: ButtonsDialog? = null
    /**
     * Resolved from the Koin scope on first access only, which happens only when submitLinks gets
     * a non-empty list.
     */
    val adapterLazy = lazy {
        ServiceLocator.getAnalytics().get(ScenarioRunner::class, null, null) as ScenarioRunner
    }
    /**
     * Receives the tapped entry of the buttons list, or null when the dialog is cancelled.
     */
    var callback: Function1<Any?, Any?>? = null

    override fun getKoin(): KoinScope = ServiceLocator.getAnalytics()

    override fun showAlert(alert: ButtonsMessage, callback: (List<ErrorScenarioParser>) -> Unit) {

    }

    override fun startPayUpgrade(phone: String, selectedAccount: Map<String, String>?) {

    }

    override fun showBackDrop(data: BackDropData) {

    }

    /**
     * A null bundle is replaced by an empty one before the event is sent to every listed logger.
     */
    override fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>) {
        (ServiceLocator.getAnalytics().get(BaseAnalyticsLogger::class, null, null) as BaseAnalyticsLogger)
            .logToAllSystems(eventName, bundle ?: Bundle(), availableLoggers)
    }

    override fun onValidationError(paramsHolder: ParamsHolder?) {
    }

    override fun onNotModified() {
    }

    override fun showBlackScreen(
        blackScreen: ButtonsDialog,
        callback: (List<ErrorScenarioParser>) -> Unit
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DeprecatedDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding =
            BlackScreenBinding.inflate(inflater, container, false)

        scenario =
            arguments?.getParcelable(ARGS_SCENARIO)

        // A missing scenario schedules dismissal, but the view is still inflated and returned; the
        // safe calls below then clear both texts and leave the buttons untouched.
        if (scenario == null) {
            dismissAllowingStateLoss()
        }

        binding.ivIcon.setImageResource(R.drawable.ic_close_own)
        binding.title.setHtmlText(scenario?.title)
        binding.description.setHtmlText(scenario?.message)

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // Index 0 fills tvPositive and index 1 fills btnNegative; a one-entry list labels, shows
        // and wires only tvPositive.
        scenario?.buttons?.getOrNull(0)?.let { positiveAction ->
            binding.tvPositive.text = positiveAction.buttonLabel
            binding.tvPositive.visibility = View.VISIBLE
            binding.tvPositive.setOnClickListener {
                dismissAllowingStateLoss()
                callback?.invoke(positiveAction)
            }
        }

        scenario?.buttons?.getOrNull(1)?.let { negativeAction ->
            binding.btnNegative.text = negativeAction.buttonLabel
            binding.btnNegative.visibility = View.VISIBLE
            binding.btnNegative.setOnClickListener {
                dismissAllowingStateLoss()
                callback?.invoke(negativeAction)
            }
        }
        // Only a cancel reports null; the close icon dismisses without invoking callback itself.
        setCancelCallback { callback?.invoke(null) }
        return binding.root
    }

    /**
     * Null text, or a parse result that is not Spannable, sets null text. Otherwise every URLSpan
     * is replaced by a LinkClickableSpan bound to this dialog, over the same range and with the
     * same flags.
     */
    fun TextView.setHtmlText(text: String?) {
        val html = text?.let { HtmlFormatter.fromHtml(text) }
        val spanText = html as? Spannable
        movementMethod = LinkMovementMethod.getInstance()
        setText(spanText?.let {
            val len = spanText.length
            val ssb = SpannableStringBuilder(spanText)
            val spans = ssb.getSpans(0, len, URLSpan::class.java)
            for (span in spans) {
                ssb.setSpan(
                    LinkClickableSpan(span, this@BlackScreenAlertDialog, 3),
                    ssb.getSpanStart(span), ssb.getSpanEnd(span), ssb.getSpanFlags(span)
                )
                // The URLSpan is removed after its replacement is attached, leaving one clickable
                // span per link.
                ssb.removeSpan(span)
            }
            ssb
        }
        )

    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Stored under the same key that the arguments use.
        state.putParcelable(ARGS_SCENARIO, scenario)
    }

    override fun onNavigate(urlWrap: DeepLink2, needHideWindow: Boolean) {
        (ServiceLocator.getAnalytics().get(ScanFactory::class, null, null) as ScanFactory)
            .createScanner(urlWrap)?.launch(requireActivity())

        for (fragment in requireActivity().supportFragmentManager.fragments) {
            // A failure while dismissing one fragment is swallowed, so the loop still reaches the
            // others.
            try {
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onExternalLink(urlWrap: DeepLink2) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Walks footer JSON to analytics.viewed and deserializes it with
        // AnalyticsEvent.SERIALIZER; a missing step gives null, and nothing is submitted.
        val logger =
            scenario?.footer?.let { JSObject(it) }?.getJSObjectOpt("analytics")?.getObjectOptHidden("viewed", AnalyticsEvent.SERIALIZER) as AnalyticsEvent?
        if (logger != null) {
            submitLinks(listOf(logger))
        }
    }

    companion object {
        const val ARGS_SCENARIO = "BlackScreenAlertDialog#ARGS_SCENARIO"
    }

    fun submitLinks(links : List<AnalyticsEvent>?){
        // Only a non-null, non-empty list reaches the runner.
        if (!links.isNullOrEmpty() == true){
            adapterLazy.value.run(links)
        }
    }

}
