package screen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import extensions.show
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.R
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.opay.impl.widgets.OPayCertificateWidget
import kz.garroro.mobile.opay.impl.widgets.OPayPersonalAgreementWidget
import kz.garroro.mobile.opay.impl.widgets.OpayAccountsWidget
import kz.garroro.mobile.opay.impl.widgets.OpayBonusWidget
import kz.garroro.mobile.opay.impl.widgets.OpayButtonWidget
import kz.garroro.mobile.opay.impl.widgets.OpayInfoWidget
import model.OpayPaymentListener
import opayinfo.InfoRow

/**
 * The OPay payment screen (layout opay_accounts_layout): the accounts list over the selected
 * account's section, the bonus and certificate rows, the personal agreement and the pay button.
 * It hosts the accounts widget (OpayAccountsWidget.setAct), which reaches the screen's [panel],
 * [flow] and sections through it.
 */
open class AccountsLayoutBinding : Fragment(R.layout.opay_accounts_layout), OpayPaymentListener {

    /** The OPay flow the screen runs in: the flow of its flow activity. */
    val flow: OPayFlow?
        get() = (activity as? FlowActivity)?.flow as? OPayFlow

    /** The panel's widgets while the screen has its view. */
    var panel: Panel? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        panel = Panel(view).also { it.accountsWidget.setAct(this) }
    }

    override fun onDestroyView() {
        panel = null
        super.onDestroyView()
    }

    /** Shows a section of the selected account: its title, its rows and its subtitle. */
    fun setPaymentSection(title: String?, items: List<InfoRow>?, subtitle: String?) {
        val panel = panel ?: return
        panel.sectionTitle.text = title
        panel.sectionInfoWidget.setData(items ?: emptyList())
        panel.sectionSubtitle.text = subtitle
    }

    fun showBonusSection() {
        panel?.bonusWidget?.show()
    }

    fun showCertificateSection() {
        panel?.certificateWidget?.show()
    }

    /** The screen's side of the why-red-account dialog the accounts list opens. */
    inner class WhyGarroroRedDialogController : WhyGarroroRedDialog.Controller

    /** The widgets of the payment panel. */
    class Panel(root: View) {
        val accountsWidget: OpayAccountsWidget = root.findViewById(R.id.accounts_widget)
        val sectionTitle: TextView = root.findViewById(R.id.section_title)
        val sectionInfoWidget: OpayInfoWidget = root.findViewById(R.id.section_info_widget)
        val sectionSubtitle: TextView = root.findViewById(R.id.section_subtitle)
        val bonusWidget: OpayBonusWidget? = root.findViewById(R.id.bonus_widget)
        val certificateWidget: OPayCertificateWidget? = root.findViewById(R.id.certificate_widget)
        val agreementWidget: OPayPersonalAgreementWidget? = root.findViewById(R.id.agreement_widget)
        val buttonWidget: OpayButtonWidget? = root.findViewById(R.id.button_widget)
    }
}
