@file:JvmName("ScopeDialogs")

package app.payments2

import androidx.fragment.app.DialogFragment
import app.fragment3.ExecuteScope
import java.util.UUID

/**
 * [dialog] shown as the scope's step under a new tag of its own, in the one-argument form the
 * set-pin-code flow calls inside FlowManager.execute { } (and PaymentHelpers.showDialog hands on to).
 */
fun ExecuteScope.showDialog(dialog: DialogFragment) = showDialog(dialog, UUID.randomUUID().toString())
