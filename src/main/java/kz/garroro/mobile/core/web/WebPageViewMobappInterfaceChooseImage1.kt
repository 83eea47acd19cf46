/*
 * Reads jsonParams into ChooseImageParams inside jsReadCatching and, when a value comes back,
 * hands it to jsDelegate.chooseImage.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceChooseImage1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val jsonParams: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            ChooseImageParams.READER.invoke(JSObject(jsonParams))
        }?.let {
            mobappInterface.webPageView.jsDelegate?.chooseImage(it)
        }
    }
}
