package transfers.ui

import android.content.Context
import android.net.Uri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import analytics9.AnalyticsEventImpl
import app.chat.model2.DeepLink2
import app.databinding2.BaseWebPageBinding
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import app.ecomm.parcel.PayloadResult
import app.kid.AlertDialogBuilder
import app.transfer.model3.TransactionData
import app.web.action.UrlAction
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.transfer_backdrop.ecomm_dialog.StateDialog

/**
 * Коллбек для процесса загрузки страницы
 *
 * @param flow Flow перевода
 * @param binding механизм создания view
 * @param transaction данные перевода
 * @param context контекст приложения
 * @param successUrlArg если задан, результат передаётся в [initResultFragment]
 * @param initResultFragment Коллбек на инициализацию результирующей page
 */
class EcommWebViewDelegate(
    val flow: TransferProcessFlow?,
    val binding: BaseWebPageBinding,
    val transaction: TransactionData?,
    val context: Context,
    val successUrlArg: String?,
    val initResultFragment: (StateDialog) -> Unit,
) : UrlAction() {

    /**
     * Скрывает прогресс и показывает экран ошибки
     */
    override fun showContent() {
        // isInvisible keeps the progress bar's layout space while hiding it; the error is shown
        // with showError(false) here and showError(true) in onDestroy.
        binding.progressBar.isInvisible = true
        binding.errorLayout.isVisible = true
        binding.errorLayout.showError(false)
    }

    /**
     * Начало загрузки ссылки: показывает прогресс
     *
     * @param url обрабатываемая ссылка
     */
    override fun handleUrl(url: DeepLink2) {
        // Progress restarts at 10 for each new url, before any onResultCode update arrives.
        binding.progressBar.setProgress(10)
        binding.progressBar.isVisible = true
    }

    /**
     * Обновление прогресса загрузки страницы
     *
     * @param resultCode прогресс загрузки в процентах
     */
    override fun onResultCode(resultCode: Int) {
        // Values of 100 or more hide the bar instead of setting it; for example, 40 sets the bar
        // to 40 and 100 hides it.
        if (resultCode < 100) {
            binding.progressBar.setProgress(resultCode)
        } else {
            binding.progressBar.isInvisible = true
        }
    }

    /**
     * Скрывает прогресс и экран ошибки
     */
    override fun onStop() {
        binding.progressBar.isInvisible = true
        binding.errorLayout.isVisible = false
    }

    /**
     * Скрывает прогресс и показывает экран ошибки
     */
    override fun onDestroy() {
        binding.progressBar.isInvisible = true
        binding.errorLayout.isVisible = true
        binding.errorLayout.showError(true)
    }

    /**
     * Обработчик url событий
     *
     * @param actor контекст
     * @param targetUrl кликнутый url
     * @return был ли обработан url
     */
    override fun open(actor: ActorContextElement, targetUrl: DeepLink2): Boolean =
        this.handleInternal(targetUrl)

    /**
     * Обработка ссылок успешной оплаты и ошибки
     *
     * @param url кликнутый url
     * @return был ли обработан url
     */
    override fun handleInternal(url: DeepLink2): Boolean {
        // Both urls are rebuilt from string resources on every call; with no context available, an
        // empty string is parsed.
        val successUrl = DeepLink2(
            Uri.parse(
                ComponentHolder.component.actor.getContextOrNull()
                    ?.getString(R.string.payment_successful_url) ?: ""
            )
        )
        val errorUrl = DeepLink2(
            Uri.parse(
                ComponentHolder.component.actor.getContextOrNull()
                    ?.getString(R.string.payment_error_url) ?: ""
            )
        )
        // Success is checked first, so a url matching both patterns is treated as success.
        return when {
            successUrl.matches2(url) -> {
                // With successUrlArg set, only a non-null transaction result reaches
                // initResultFragment; otherwise nothing is shown, yet the url still counts as
                // handled.
                if (successUrlArg != null) {
                    transaction?.transactionResult?.let {
                        initResultFragment.invoke(PayloadResult(it))
                    }
                } else {
                    // Without successUrlArg, the thank-you page is requested even when the result
                    // is null.
                    flow?.showThankYouPageFragment(transaction?.transactionResult)
                }
                true
            }
            errorUrl.matches2(url) -> {
                // A missing title falls back to the default error title; a missing description
                // stays null and appears as "null" in the logged text.
                val title = url.getQueryParameter("title")
                    ?: context.getString(R.string.ecomm_error_title)
                val description = url.getQueryParameter("description")
                flow?.logger?.logErrorEvent(
                    AnalyticsEventImpl(null),
                    "$title $description"
                )
                val builder = AlertDialogBuilder(
                    title = title,
                    message = description,
                )
                // The button callback does nothing beyond the dialog's own handling.
                builder.setButton(
                    context.getString(R.string.common_return_dialog)
                ) {}
                builder.show(
                    context
                )
                true
            }
            else -> false
        }
    }
}
