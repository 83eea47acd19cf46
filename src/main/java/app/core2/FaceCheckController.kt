/*
 * Holds four untyped slots (owner, state, extra, callback) whose meaning is fixed by the integer
 * kind each constructor sets, and its methods cast those slots back to the types that kind stored.
 * Kind 1 builds a name-to-value map of functions for MVEL checkout expressions and evaluates named
 * expressions from the view model's payment data. Kind 5 keeps a multi-select field's items, kind
 * 17 forwards dialog results to ResultHolder, kind 14 reads the faceCheck mini-app config, and
 * kinds 6, 7 and 16 serve as a view binding. A method works only on an instance of the kind it was
 * written for; on any other kind its casts throw. The companion object holds static helpers that
 * need no instance.
 */
package app.core2

import app.kid.AlertDialogBuilder
import android.content.Context
import android.os.Bundle
import android.security.identity.IdentityCredential
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import androidx.viewbinding.ViewBinding as BindingHolder
import app.accounts.ui.OPayCheckoutViewModel
import app.checkout.CheckoutValueProvider as CheckoutFunction
import com.google.firebase.messaging.p_2
import app.network3.ComponentHolder
import dialog.DialogActor
import dialog.DialogActorImpl
import kotlinx.coroutines.Dispatchers
import app.miniapp.domain.FaceCheckEnvironment as EnvironmentConfig
import app.frame.config.CameraFrameConfig
import app.frame.config.ForceFrameState
import flags.FlagStorage
import app.core.registry.ServiceRegistry
import app.flow.base.FlowProvider
import app.form.FormField
import app.base5.BaseFragment
import app.base5.ResultHolder
import network.HttpClientProvider as HeaderFactory
import app.keys2.ParcelHelpers
import java.lang.ref.WeakReference
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac
import app.mapping6.JsBridgeMapper
import app.json.JSObject
import app.json.JsonUtils
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget
import kz.garroro.mobile.opay.impl.domain.utils.NoArgFunctionWrapper
import launcher.CoroutineLauncher
import app.di3.SwitchLambda
import app.services.ui.ServiceFactory as BuiltinFunction
import app.colorlabel.ItemAddedEvent
import app.colorlabel.MultiSelectField
import app.colorlabel.ParameterList
import org.mvel2.MVEL
import popup.AlertPopupAction
import app.di13.ComponentSource
import app.providers2.SingletonProvider as RetrofitSource // kind 12's retrofit slot: ServiceDefinition reads extra as SingletonProvider (its ClientFactory)
import app.providers2.AppProvider as ValueProvider // kind 12's context and app-settings slots: ServiceDefinition reads state as AppProvider (its AppConfigManager)
import repository.FaceCheckRepository
import app.callback4.ResultDialogCallback
import settings.SettingsCollector
import app.target.TargetProvider
import updates.SettingsSource
import app.product.ui.IconTextView

/**
 * Shared holder whose four slots are used differently depending on [kind].
 */
class FaceCheckController(@JvmField val kind: Int) : BindingHolder {

    /**
     * Primary slot, read by getRoot and by provider. Kind 1 keeps a WeakReference to the view
     * model here, kind 5 the field, kind 6 the root layout, kind 17 the dialog actor and kind 14
     * the environment.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Kind 1 keeps the expression variable map here, kind 5 the template fields, kind 17 the
     * fragment tag and kind 19 the default settings.
     */
    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    /**
     * Kind 14 keeps the AppConfigManager here, which parseFaceCheckConfig reads. Kind 5 invokes
     * this slot as a SwitchLambda after every add or remove.
     */
    @JvmField
    var callback: Any? = null

    /**
     * Stores the four values exactly as given under any kind, without checking that their types
     * match what that kind's methods will cast them to.
     */
    constructor(owner: Any?, state: Any?, extra: Any?, callback: Any?, kind: Int) : this(kind) {
        this.owner = owner
        this.state = state
        this.extra = extra
        this.callback = callback
    }

    constructor(
        paramExt: MultiSelectField,
        primaryParams: ArrayList<FormField>,
    ) : this(5) {
        // Pre-fills only an empty field, with minSize blank items. For example, minSize 2 and no
        // items adds two lists from buildParameterList. A field that already has one item gets
        // nothing added, even if minSize is larger.
        owner = paramExt
        state = primaryParams
        if (paramExt.items.isEmpty()) {
            for (i in 0 until paramExt.minSize) {
                (owner as MultiSelectField).addItem(buildParameterList())
            }
        }
        // The event wraps the field's current items, including any just added, and is kept in
        // extra as the last event.
        val event = ItemAddedEvent((owner as MultiSelectField).items)
        extra = event
        (callback as SwitchLambda?)?.invoke(event)
    }

    constructor(
        context: ValueProvider,
        appSettings: ValueProvider,
        retrofitProvider: RetrofitSource,
        componentSource: ComponentSource?,
    ) : this(12) {
        owner = context
        state = appSettings
        extra = retrofitProvider
        callback = componentSource
    }

    constructor(
        actor: DialogActor,
        fragmentTag: String?,
        parentFragmentTag: String?,
        resultCallback: ResultDialogCallback?,
    ) : this(17) {
        // onResultReceived and saveState rebuild a ResultHolder from these four slots on every
        // call, so the slots are the only state carried between calls.
        owner = actor
        state = fragmentTag
        extra = parentFragmentTag
        callback = resultCallback
    }

    constructor(
        targetProvider: TargetProvider,
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        updates: SettingsSource?,
        environment: EnvironmentConfig?,
    ) : this(19) {
        owner = appSettings
        state = defaultAppSettings
        extra = environment
        // The IO scope is created whether or not updates is given, but collection is launched only
        // when updates is non-null. The collector receives this controller before callback is
        // assigned below.
        val scope = CoroutineLauncher.createScope(Dispatchers.IO)
        if (updates != null) {
            CoroutineLauncher.launch(scope, null, null, SettingsCollector(updates, this, null), 3)
        }
        callback = targetProvider
    }

    // Registers the functions available to checkout expressions.
    constructor(provider: OPayCheckoutViewModel) : this(1) {
        // A weak reference does not keep the view model alive; provider returns null once it has
        // been collected, and every kind 1 method then returns early.
        owner = WeakReference(provider)
        val map = LinkedHashMap<String, Any?>()
        state = map
        // Every Lazy here is read through value when the map is filled, so all function objects
        // are created during construction. The extra and callback slots also hold the Lazy objects
        // for max and sumChecked.
        val min = lazy(BuiltinFunction(6))
        val max = lazy(BuiltinFunction(8))
        extra = max
        val sumChecked = lazy(CheckoutFunction(this, 0))
        callback = sumChecked
        val sumCheckedWithType = lazy(CheckoutFunction(this, 1))
        val sumCheckedUpperPriority = lazy(CheckoutFunction(this, 2))
        val currentToggleAmount = lazy(CheckoutFunction(this, 3))
        val isChecked = lazy(CheckoutFunction(this, 4))
        val countChecked = lazy(CheckoutFunction(this, 5))
        val hasChecked = lazy(CheckoutFunction(this, 6))
        val format = lazy(CheckoutFunction(this, 7))
        val selectedTermPeriod = lazy(CheckoutFunction(this, 8))
        val selectedTermMonthlyPayment = lazy(CheckoutFunction(this, 13))
        val selectedTermActionId = lazy(CheckoutFunction(this, 17))
        val selectedAccountType = lazy(CheckoutFunction(this, 18))
        // These two go into the map as the NoArgFunctionWrapper objects themselves, not as
        // unwrapped lazy values like the others.
        val accountBonusPercent = NoArgFunctionWrapper(CheckoutFunction(this, 19))
        val accountPeriod = NoArgFunctionWrapper(CheckoutFunction(this, 20))
        val evaluateExpression = lazy(CheckoutFunction(this, 21))
        val ceil = lazy(BuiltinFunction(9))
        val floor = lazy(BuiltinFunction(10))
        val round = lazy(BuiltinFunction(7))
        // The keys are the names expressions refer to. mergeDefaultMaps later calls putAll on this
        // same map, so a payment constant or expression with one of these names replaces the
        // function.
        map["min"] = min.value
        map["max"] = max.value
        map["sumChecked"] = sumChecked.value
        map["sumCheckedWithType"] = sumCheckedWithType.value
        map["sumCheckedUpperPriority"] = sumCheckedUpperPriority.value
        map["getCurrentToggleAmount"] = currentToggleAmount.value
        map["isChecked"] = isChecked.value
        map["countChecked"] = countChecked.value
        map["format"] = format.value
        map["hasChecked"] = hasChecked.value
        map["getSelectedTermPeriod"] = selectedTermPeriod.value
        map["getSelectedTermMonthlyPayment"] = selectedTermMonthlyPayment.value
        map["getSelectedTermActionId"] = selectedTermActionId.value
        map["getSelectedAccountType"] = selectedAccountType.value
        map["getAccountBonusPercent"] = accountBonusPercent
        map["getAccountPeriod"] = accountPeriod
        map["evaluateExpression"] = evaluateExpression.value
        map["ceil"] = ceil.value
        map["floor"] = floor.value
        map["round"] = round.value
    }

    constructor(repository: FaceCheckRepository?, appSettings: AppConfigManager?) : this(14) {
        extra = repository
        callback = appSettings
        // Environment and settings are read from the ComponentHolder singleton once, at
        // construction, not looked up again later.
        owner = ComponentHolder.instance().environment
        state = ComponentHolder.instance().settings
    }

    constructor(
        rootView: LinearLayout?,
        searchBar: DsSearchBar?,
        recyclerView: RecyclerView?,
        skeleton: DsSkeletonList?,
        unavailable: DsUnavailable?,
    ) : this(6) {
        // The root layout goes in owner because getRoot casts owner to LinearLayout for kind 6.
        owner = rootView
        state = recyclerView
        extra = skeleton
        callback = unavailable
    }

    /**
     * The four kind 10 constructors each put their one object in a different slot and null the
     * rest, so the non-null slot tells which crypto object was given.
     */
    constructor(signature: Signature?) : this(10) {
        owner = signature
        state = null
        extra = null
        callback = null
    }

    constructor(cipher: Cipher?) : this(10) {
        owner = null
        state = cipher
        extra = null
        callback = null
    }

    constructor(mac: Mac?) : this(10) {
        owner = null
        state = null
        extra = mac
        callback = null
    }

    constructor(identityCredential: IdentityCredential?) : this(10) {
        owner = null
        state = null
        extra = null
        callback = identityCredential
    }

    override fun getRoot(): View {
        // Only kinds 6, 7 and 16 have their own cast. Every other kind is cast to IconTextView, so
        // calling this on a kind whose owner holds something else throws ClassCastException.
        return when (kind) {
            6 -> {
                owner as LinearLayout
            }
            7 -> {
                owner as FaceCheckBorderOvalWidget
            }
            16 -> {
                owner as ConstraintLayout
            }
            else -> {
                owner as IconTextView
            }
        }
    }

    /**
     * Kind 5 (an object-array field's store: [owner] the field, [extra] the last event, [callback]
     * the view's): removes the item [itemId] from the field and hands the removal to the view, as
     * the add button's click (app.barcode.ui.ClickDispatcher kind 0) does for an added item.
     * Nothing happens when the field refuses the removal.
     */
    fun removeItem(itemId: String) {
        // When the field returns null, extra keeps the previous event and the view is not invoked.
        val event = (owner as MultiSelectField).removeItem(itemId) ?: return
        extra = event
        (callback as SwitchLambda?)?.invoke(event)
    }

    /**
     * Makes one new FormField per template field from its data, with the value set to null, so a
     * new item starts blank. An empty template list gives an empty ParameterList.
     */
    fun buildParameterList(): ParameterList {
        val list = state as ArrayList<FormField>
        val items = list.map { field ->
            val data = field.toData()
            data.value = null
            FormField(data)
        }
        return ParameterList(ArrayList(items))
    }

    fun onResultReceived(result: Any) =
        ResultHolder(owner as DialogActor, state as String?, extra as String?, callback as ResultDialogCallback?).onResultReceived(result)

    fun saveState(outState: Bundle) =
        ResultHolder(owner as DialogActor, state as String?, extra as String?, callback as ResultDialogCallback?).saveState(outState)

    /**
     * Constants are merged before expressions, so an expression with the same key as a constant
     * wins. Nothing is merged when the view model is gone or has no payment data.
     */
    fun mergeDefaultMaps() {
        val dataMap = state as LinkedHashMap<String, Any?>
        val paymentData = provider?.getPaymentData()
        val constants = paymentData?.constants
        dataMap.putAll(constants ?: emptyMap())
        val expressions = provider?.getPaymentData()?.expressions
        dataMap.putAll(expressions ?: emptyMap())
    }

    /**
     * Looks up the expression source by name and evaluates it with MVEL, using the map as its
     * variables. For example, after a merge with constants {"fee": 100} and the expression "fee *
     * 2", the result is 200. A null name, a missing view model or missing payment data returns
     * null. A thrown exception is passed to onError and also returns null.
     */
    fun evaluate(expressionName: String?): Any? {
        if (expressionName == null) return null
        val data = provider?.getPaymentData() ?: return null
        val expressions = data.expressions
        return try {
            MVEL.eval(expressions[expressionName] as String?, state as LinkedHashMap<String, Any?>)
        } catch (e: Exception) {
            ParcelHelpers.wrapClassOf(this).onError(e)
            null
        }
    }

    fun resolveFaceCheck(): CameraFrameConfig {
        // When there is no faceCheck config or it has no frameConfig, DEFAULT receives a JSObject
        // built from a null string instead.
        return CameraFrameConfig.DEFAULT.invoke(parseFaceCheckConfig()?.frameConfig ?: JSObject(null as String?))
    }

    val provider: OPayCheckoutViewModel? get() {
        // Valid only for kind 1. On other kinds owner does not hold a WeakReference, so the cast
        // fails.
        val weakRef = owner as WeakReference<OPayCheckoutViewModel>
        return weakRef.get()
    }

    fun parseFaceCheckConfig(): ForceFrameState? {
        // Returns null when there is no faceCheck mini-app config. useCameraX is true only when
        // the optional boolean is exactly true, so a missing or non-boolean key gives false.
        return (callback as AppConfigManager).getMiniAppConfig("faceCheck")?.let {
            with(JsonUtils.wrapJson(it)) {
                ForceFrameState(
                    getBooleanOpt("useCameraX") == true,
                    getJSObjectOpt("frameConfig"),
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildHeaders(vararg headers: String): LinkedHashMap<String, String> {
            // Spreads the vararg back out so the header factory receives the same strings in the
            // same order.
            return HeaderFactory.httpClient().buildHeaderMap(*headers)
        }

        @JvmStatic
        fun findFragmentFlow(fm: FragmentManager, tag: String): BaseFragment? = ResultHolder.findFragmentFlow(fm, tag)

        @JvmStatic
        fun setFlag(enabled: Boolean) {
            (ServiceRegistry.getInstance().flagStorage as FlagStorage).setFlag(enabled)
        }

        @JvmStatic
        fun showAlertPopup(context: Context, alertPopup: p_2) {
            val builder = AlertDialogBuilder(null, alertPopup.e as String?, null, null, null, null, 53)
            val primaryText = alertPopup.p as String?
            if (primaryText != null) {
                builder.addButton(primaryText, AlertPopupAction(alertPopup, 0))
            }
            val secondaryText = alertPopup.i as String?
            if (secondaryText != null) {
                builder.addButton(secondaryText, AlertPopupAction(alertPopup, 1))
            }
            builder.show(context)
        }
    }
}
