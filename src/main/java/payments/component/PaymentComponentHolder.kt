package payments.component

import app.common.ChangePasswordBinding
import core.BitmapUtils

/**
 * Exposes the component taken from BitmapUtils once, when the companion is initialized.
 */
internal abstract class PaymentComponentHolder {

    companion object {

        val component: ChangePasswordBinding = BitmapUtils.component
    }
}
