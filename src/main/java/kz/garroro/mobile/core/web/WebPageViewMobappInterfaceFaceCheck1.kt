/*
 * Passes functionName, verificationId and product, in that order, to jsDelegate.faceCheck without
 * parsing them; nothing runs when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceFaceCheck1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String,
    private val verificationId: String,
    private val product: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.faceCheck(
            functionName, verificationId, product
        )
    }
}
