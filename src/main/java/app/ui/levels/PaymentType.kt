package app.ui.levels

/**
 * The dialog fragment the newer layer's dialog.BaseDialog stands on (setCancelable, dismiss,
 * onCancel, its dialog's window), as the older layer's BaseDialog stands on AppCompatDialogFragment;
 * the renaming gave the library class this name.
 */
typealias PaymentType = androidx.appcompat.app.AppCompatDialogFragment
