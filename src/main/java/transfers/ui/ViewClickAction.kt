package transfers.ui

import android.view.View
import app.databinding2.BaseWebPageBinding

/**
 * Общий обработчик нажатия на кнопку перезагрузки экрана WebView
 *
 * @param binding механизм создания view
 * @param type вариант обработчика
 */
class ViewClickAction(
    val binding: BaseWebPageBinding,
    val type: Int
) : (View) -> Unit {

    /**
     * Скрывает ошибку и перезагружает страницу
     *
     * @param it нажатый [View]
     */
    override fun invoke(it: View) {
        // Any type value, including unrecognised ones, hides the error layout and then reloads the
        // page.
        when (type) {
            0 -> {
                binding.errorLayout.showLoading()
                binding.webView.reloadPage()
            }
            else -> {
                binding.errorLayout.showLoading()
                binding.webView.reloadPage()
            }
        }
    }
}
