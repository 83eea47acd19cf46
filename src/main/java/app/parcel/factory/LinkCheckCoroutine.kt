/*
 * Builds a request for the URL, sends it through the SDK's HTTP client and maps the response, then
 * suspends until a result is known. Only a BooleanHolder whose value is true changes the page;
 * false or null leaves it alone. A failed call is rethrown from this function as AsyncException.
 */
package app.parcel.factory

import actions.model.Failure
import actions.model.Success
import android.view.View
import app.net.headers.HttpClient2
import app.async.mapResult
import app.payments.request.PaymentRequestBuilder
import app.model4.ResponseMapper
import app.dispatch3.Actor
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.user.session.ContinuationResumer
import app.ui.binding4.BaseDetailBinding
import app.formfields.LinkFieldView
import billing.BooleanHolder
import kz.garroro.core_domain.models.async.AsyncException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import payments.PaymentsSdk
import payments.ui.PaymentPageFragment

/**
 * Проверяет ссылку; при положительном ответе скрывает BACKDROP_LINK
 * и запускает загрузку подсказок для отмеченных элементов.
 */
suspend fun checkLink(
    url: String,
    owner: PaymentPageFragment,
    binding: BaseDetailBinding
) {
    // The request carries only the URL and is built with a null argument.
    val request = PaymentRequestBuilder().apply {
        setUrl(url)
    }.buildRequest(null)
    val call = (PaymentsSdk.getComponent().httpClient as HttpClient2)
        .executeAsync<Any>(request, null)
        .mapResult(ResponseMapper(17))
    // Ожидание результата: готовый ответ сразу, иначе подписка через актор из контекста
    val isHealthy = suspendCoroutine<Any?> { continuation ->
        when (val result = call.getResult()) {
            is Success<*> -> continuation.resume(result.data)
            is Failure<*> -> continuation.resumeWithException(AsyncException(result.error))
            else -> {
                // The context must hold an ActorContextElement; without one the !! throws before
                // any subscription is made.
                val actor = continuation.context[ActorContextElement.Key]!!
                call.subscribe(actor as Actor, ContinuationResumer(continuation, 22))
            }
        }
    } as BooleanHolder
    // A null value counts the same as false.
    if (isHealthy.value == true) {
        val view: LinkFieldView? = binding.detailsLayout.findViewWithTag("BACKDROP_LINK")
        view?.visibility = View.GONE
        // Each block contributes at most its first suggestable element, and each such element with
        // a parameter id starts its own load, so two qualifying blocks start two loads.
        owner.pageData?.blocks?.forEach { block ->
            val suggestedElement = block.elements.find { it.isSuggestable }
            suggestedElement?.parameterId?.let { paramId ->
                (owner.actor as ActivityTaskScheduler).launchTask { SuggestedOptionsLoader(owner, paramId).load() }
                // The flag is cleared only when at least one load has been launched.
                owner.backDropLinkVisible = false
            }
        }
    }
}
