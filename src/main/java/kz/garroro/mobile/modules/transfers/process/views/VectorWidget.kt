/*
 * Shows a transfer form with one source container and one target container, each holding a single
 * child widget that is replaced whenever sourceAccount or targetAccount is set. The child's type
 * is picked from the account subtype, and it is given lambdas that read the owner's callback
 * properties only when they fire, so callbacks assigned later still take effect. Getters and the
 * error or valid methods reach the current child through getChildAt(0) cast to a small interface,
 * and they do nothing when the child lacks that interface. clientData is passed only to a Garroro
 * client target child.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class VectorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's child, so binding.source and
     * binding.target are live containers from construction on.
     */
    private val binding = TransfersVectorWidgetBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * ==================================================================================
     * Callbacks
     * ==================================================================================
     */
    var sourceSwitchCallback: (() -> Unit)? = null
    var targetSwitchCallback: (() -> Unit)? = null
    var sourceAccountChangedCallback: ((SourceAccount) -> Unit)? = null
    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var cardScanCallback: (() -> Unit)? = null
    var pickContactCallback: (() -> Unit)? = null
    var targetAccountValidateCallback: ((String?) -> Unit)? = null
    /**
     * Unlike the others, this callback is handed to the saved-card widget directly rather than
     * wrapped, so its value at the moment sourceAccount is set is the one that widget keeps.
     */
    var sourceAccountValidateCallback: ((String?) -> Unit)? = null
    var explainButtonClickCallback: ((View) -> Unit)? = null


    /**
     * ==================================================================================
     * Data
     * ==================================================================================
     */
    var clientData: GarroroClientData? = null
        set(value) {
            (binding.target.getChildAt(0) as? VectorTargetGarroroClientWidget)
                ?.clientData = value
            // Only a target child already in place receives the value; the targetAccount setter
            // does not read this field when it builds a new child.
            field = value
        }


    /**
     * ==================================================================================
     * Public interface
     * ==================================================================================
     */
    var sourceAccount: SourceAccount?
        get() = (binding.source.getChildAt(0) as? VectorSource)?.account
        set(value) {
            (binding.source.getChildAt(0)as? VectorValidation)?.clear()
            // clear() runs on the old child before it is detached, letting it drop its own
            // validation state first.
            binding.source.removeAllViews()
            setSourceValid()

            // As an expression without else, this when must cover every SourceAccount case, so a
            // new subtype needs a branch here.
            val newView = when (value) {
                null -> VectorSourceDefaultWidget(context) {
                    sourceSwitchCallback?.invoke()
                }
                is SourceAccount.SavedCard -> VectorSourceSavedCardWidget(
                    context,
                    value,
                    { sourceAccountChangedCallback?.invoke(it) },
                    { sourceSwitchCallback?.invoke() },
                    sourceAccountValidateCallback
                )
                is SourceAccount.OwnProduct -> VectorSourceOwnProductWidget(
                    context,
                    value,
                ) { sourceSwitchCallback?.invoke() }
                is SourceAccount.DomesticCard -> VectorSourceDomesticCardWidget(
                    context,
                    value,
                    { sourceAccountChangedCallback?.invoke(it) },
                    { cardScanCallback?.invoke() },
                    { explainButtonClickCallback?.invoke(it) }
                )
            }

            // The container was just emptied, so the new view lands at index 0, where every
            // getChildAt(0) lookup expects it.
            binding.source.addView(newView)
        }

    /**
     * Returns null when the current child does not implement VectorTarget.
     */
    var targetAccount: TargetAccount?
        get() = (binding.target.getChildAt(0) as? VectorTarget)?.account
        set(value) {
            binding.target.removeAllViews()
            setTargetValid()

            // Each branch wires its widget to a different subset of the callbacks; for example,
            // own-product targets only report a switch request, while card targets report account
            // changes and scan requests.
            val newView = when (value) {
                null -> VectorTargetDefaultWidget(context) {
                    targetSwitchCallback?.invoke()
                }
                is TargetAccount.DomesticCard -> VectorTargetDomesticCardWidget(
                    context,
                    value,
                ) { accountChangedCallback?.invoke(it) }
                is TargetAccount.GarroroGoldByCard,
                is TargetAccount.GarroroGoldByPhone -> {
                    // Reconnects the arrow's top and bottom to the bottom of the source container,
                    // centring it on that edge. It only runs for Garroro client targets, and nothing
                    // here undoes it when another target type is set later.
                    alignTransferArrow()

                    // The value returned by init is the view that gets added to the target
                    // container.
                    VectorTargetGarroroClientWidget(context)
                        .init(
                            value,
                            { accountChangedCallback?.invoke(it) },
                            { cardScanCallback?.invoke() },
                            { pickContactCallback?.invoke() },
                            { targetAccountValidateCallback?.invoke(it) },
                        )
                }
                is TargetAccount.InternationalCard -> {
                    VectorTargetInternationalCardWidget(
                        context,
                        value,
                        { accountChangedCallback?.invoke(it) },
                        { cardScanCallback?.invoke() },
                    )
                }
                is TargetAccount.OwnProduct -> VectorTargetOwnProductWidget(
                    context,
                    value,
                ) { targetSwitchCallback?.invoke() }
                is TargetAccount.OwnInternationalProduct -> VectorTargetOwnInternationalProductWidget(
                    context,
                    value
                ) { targetSwitchCallback?.invoke() }
            }

            binding.target.addView(newView)
        }

    /**
     * Has effect only if the current source child implements VectorValidation.
     */
    fun setSourceError(error: AsyncError) {
        (binding.source.getChildAt(0) as? VectorValidation)?.setError(error)
    }

    fun setTargetError(error: AsyncError) {
        (binding.target.getChildAt(0) as? VectorValidation)?.setError(error)
    }

    fun setSourceValid() {
        (binding.source.getChildAt(0) as? VectorValidation)?.setValid()
    }

    fun setTargetValid() {
        (binding.target.getChildAt(0) as? VectorValidation)?.setValid()
    }

    /**
     * scrollY is the container's content scroll offset, not its top coordinate within the form.
     */
    fun getSourceY() = binding.source.scrollY

    fun getTargetY() = binding.target.scrollY


    private fun alignTransferArrow() {
        val set = ConstraintSet()

        // Cloning first keeps every existing constraint of the form, so applyTo changes only the
        // arrow's two connections.
        set.clone(binding.transferVectorForm)
        set.connect(binding.arrow.id, ConstraintSet.TOP, binding.source.id, ConstraintSet.BOTTOM)
        set.connect(binding.arrow.id, ConstraintSet.BOTTOM, binding.source.id, ConstraintSet.BOTTOM)
        set.applyTo(binding.transferVectorForm)
    }

    /**
     * clear() has an empty default body, so implementations need not override it.
     */
    interface VectorValidation {
        fun setError(error: AsyncError)

        fun setValid()
        fun clear() {}
    }

    interface VectorTarget {
        val account: TargetAccount?
    }

    interface VectorSource {
        val account: SourceAccount?
    }
}
