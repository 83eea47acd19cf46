package widgets

/**
 * A native main page widget told which position of the page is selected (the sales and promo
 * widgets of feature_main_native).
 */
interface PositionAwareWidget {
    fun onPositionSelected(position: Int)
}
