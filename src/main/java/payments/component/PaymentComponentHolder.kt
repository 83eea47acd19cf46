/*
 * Exposes ComponentHolder's component through a companion value that is read once, when the
 * companion initialises.
 */
package payments.component

import app.common.ChangePasswordBinding
import app.component2.ComponentHolder as BitmapUtils

internal abstract class PaymentComponentHolder {

    companion object {

        val component: ChangePasswordBinding = BitmapUtils.component
    }
}
