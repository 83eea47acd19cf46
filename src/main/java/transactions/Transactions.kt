package transactions

import androidx.fragment.app.DialogFragment
import app.fragment3.ExecuteScope

/**
 * Adds [dialog] with no container, tagged with its class name, so one instance per class can be
 * found by name (as PaymentHelpers.addComponentByName tags it).
 */
fun ExecuteScope.addComponentByName(dialog: DialogFragment) = showDialog(dialog, dialog.javaClass.name)
