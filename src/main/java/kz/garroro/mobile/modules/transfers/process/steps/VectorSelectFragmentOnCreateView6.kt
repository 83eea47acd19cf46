/*
 * Waits 450 ms, then scrolls the scroll view so its vertical offset equals the message view's
 * bottom edge.
 */
package kz.garroro.mobile.modules.transfers.process.steps

class VectorSelectFragmentOnCreateView6(
    val fragment: VectorSelectFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.scrollView.postDelayed({
            // message.bottom is read when the delayed runnable runs, not when it is posted.
            fragment.binding.scrollView.scrollTo(0, fragment.binding.message.bottom)
        }, 450L)
    }
}
