/*
 * Handles clicks on an info banner and on its button, forwarding them to the banner's listener.
 */
package ui.infobanner

import android.view.View
import app.analytics6.ActionType
import app.banner4.PromoBanner
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget

/**
 * Listener для клика по инфо баннеру
 */
class InfoBannerClickListener(
  private val model: PromoBanner,
  private val banner: CustomInfoBannerWidget,
) : View.OnClickListener {
  
  /**
   * The URL launch and the analytics report are independent, so either, both or neither may fire.
   * Before reporting, the model's analytics are merged with the analytics of the banner's current
   * data.
   */
  override fun onClick(v: View?) {
    model.launchUrl?.let { banner.listener?.onSubmit(it) }
    
    model.analytics?.let {
      banner.listener?.onResult(ActionType.CLICKED, it.merge(banner.currentData?.analytics), banner.currentData)
    }
  }
}

/**
 * Listener Для кнопки в инфо баннере
 */
class InfoBannerButtonClickListener(
  private val banner: CustomInfoBannerWidget,
  private val model: PromoBanner,
) : View.OnClickListener {
  
  override fun onClick(v: View?) {
    val current = banner.currentData
    current?.buttonData?.source?.let {
      banner.listener?.onResult(ActionType.CLICKED, it, current)
    }
    // Button types other than "close" and "navigate" trigger no action beyond the analytics report
    // above.
    when (model.buttonData?.type) {
      "close" -> banner.listener?.openScreen(CustomInfoBannerWidget::class.java, model.id, model.expireInterval)
      "navigate" -> model.buttonData?.launchUrl?.let {
        banner.listener?.onSubmit(it)
      }
    }
  }
}
