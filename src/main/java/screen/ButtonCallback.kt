package screen

/**
 * Run by kz.garroro.mobile.opay.impl.widgets.OpayButtonWidget.showSuccess once the success mark has
 * finished appearing.
 */
fun interface ButtonCallback {
    fun invoke()
}
