/*
 * Shows a certificate row with a switch and an amount. The switch listener forwards each change to
 * the registered callback and shows the amount only while the switch is on. The certificate from
 * setCertificate feeds the title, the end-date text and the balance used by clampToBalance. Labels
 * only change when updateLabels is called. The binding lives from construction until detach, and
 * any setter or query after onDetachedFromWindow throws through requireBinding.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.hide
import extensions.show
import dq0.Certificate
import java.math.BigDecimal
import jo.MoneyFormat
import jo.formatRubles
import kz.garroro.mobile.R
import tp0.CertificateWidgetBinding

class OPayCertificateWidget(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private var binding: CertificateWidgetBinding? = null
    /**
     * Throws NullPointerException once onDetachedFromWindow has cleared the binding.
     */
    private val requireBinding
        get() = binding!!

    private var checkedChangeListener: ((isChecked: Boolean) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.opay_certificate_widget,
            this,
            false
        )
        addView(view)
        binding = CertificateWidgetBinding.bind(view)

        // The callback runs before the amount visibility updates; setting isChecked from code also
        // fires this listener when the state changes.
        requireBinding.certificateSwitch.setOnCheckedChangeListener { _, isChecked ->
            checkedChangeListener?.invoke(isChecked)
            // the amount is shown only while the switch is on
            when {
                isSwitchChecked() -> requireBinding.tvAmount.show()
                else -> requireBinding.tvAmount.hide()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
        certificate = null
    }

    fun setIsChecked(isChecked: Boolean) {
        requireBinding.certificateSwitch.isChecked = isChecked
    }

    fun setSwitchIsClickable(isClickable: Boolean) {
        requireBinding.certificateSwitch.isClickable = isClickable
    }

    fun setAmount(amount: BigDecimal?) {
        // The amount is negated before formatting, so a value of 150 is formatted from -150.
        requireBinding.tvAmount.text = amount?.negate().formatRubles(MoneyFormat.STANDARD, false)
    }

    fun isSwitchChecked() = requireBinding.certificateSwitch.isChecked

    fun setAmountText(amount: String) {
        requireBinding.tvAmount.text = amount
    }

    fun setCheckedChangeListener(callback: (isChecked: Boolean) -> Unit) {
        checkedChangeListener = callback
    }

    fun clampToBalance(desiredValue: BigDecimal): BigDecimal? {
        // Elvis binds tighter than <=, so the balance is compared as given or as zero. With a
        // balance of 300 and a desired 500 it returns 300; with a balance of 800 it returns 500.
        return if (balance ?: BigDecimal.ZERO <= desiredValue) balance else desiredValue
    }

    fun setCertificate(certificate: Certificate?) {
        this.certificate = certificate
    }

    fun updateLabels() {
        // Empty strings clear both labels when no certificate is set.
        requireBinding.tvTitle.text = certificate?.description ?: ""
        requireBinding.tvDescription.text = certificate?.dateEnd ?: ""
    }

    private var certificate: Certificate? = null
    private val balance: BigDecimal?
        get() = certificate?.balance
}
