package app.databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

/**
 * Views of the change-password screen, as ChangePasswordFragment finds them. The three password
 * inputs are read as oldPasswordField, newPasswordField and confirmPasswordField by the watchers
 * and the screen handler, and as currentPassword, newPassword and confirmPassword by the fragment
 * and its collector.
 */
class CertificateReplyBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonBar: DsButtonBar,
    @JvmField val confirmPasswordField: DsInputPassword,
    @JvmField val navBar: DsNavBar,
    @JvmField val newPasswordField: DsInputPassword,
    @JvmField val oldPasswordField: DsInputPassword,
    @JvmField val submitButton: DsButton
) : ViewBinding {

    val currentPassword: DsInputPassword
        get() = oldPasswordField

    val newPassword: DsInputPassword
        get() = newPasswordField

    val confirmPassword: DsInputPassword
        get() = confirmPasswordField

    override fun getRoot(): LinearLayout = rootView
}
