/*
 * Builds a request for the given URL, sends it through the app's HTTP client, and maps the
 * response with ResponseMapper(17). The coroutine then suspends until that result is known. If the
 * result's flag is true, it hides the backdrop link view in the binding. It also starts a
 * suggested-options load for each page block that has a suggestable element with a parameterId.
 */
package payments.ui

import app.dispatch3.ActorContextElement.Key as ActorKey
import actors.TaskActor
import android.view.View
import actions.model.Failure
import actions.model.Success as SuccessResult
import app.async.mapResult
import app.formfields.LinkFieldView as BackdropLinkView
import app.location.ScreenBinding
import app.model4.ResponseMapper
import app.payments.request.PaymentRequestBuilder
import di.AppComponents as App2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import app.user.session.ContinuationResumer
import billing.BooleanHolder as LinkActionResponse

suspend fun PaymentPageFragment.openBackdropLink(url: String, binding: ScreenBinding) {
    val d = this
    var captured : String = url
    var binding : ScreenBinding = binding
    val response = App2.component().httpClient.executeAsync<Any>(
        PaymentRequestBuilder().apply { setUrl(captured) }.buildRequest(null),
        null
    ).mapResult(ResponseMapper(17))

    // If the result is already available, the coroutine resumes at once with the data or with an
    // AsyncException. Otherwise it subscribes on the actor found in the coroutine context. The
    // `!!` there throws NullPointerException when no actor element is present.
    val linkFieldOrUnit = suspendCoroutine<Any?> { cont ->
        val r = response.getResult()
        if (r is SuccessResult) {
            cont.resume(r.data)
        } else if (r is Failure<*>) {
            cont.resumeWithException(AsyncException(r.error))
        } else {
            response.subscribe(cont.context[ActorKey]!!, ContinuationResumer(cont, 22))
        }
    } as LinkActionResponse

    // A false or null flag skips the whole block, so the backdrop link view stays as it was.
    if (linkFieldOrUnit.value == true) {
        with(PaymentPageFragment) {
            (binding.eighth as View).findViewWithTag<BackdropLinkView>("BACKDROP_LINK")?.visibility = View.GONE
            // Reload suggested options for the selected element of every block
            d.pageData?.blocks?.forEach { block ->
                val selected = block.elements.firstOrNull { it.isSuggestable }
                // Blocks with no suggestable element or no parameterId are skipped and leave the
                // backdrop-link flag unchanged.
                selected?.parameterId?.let {
                    (d.actor as TaskActor).launchTask { d.loadSuggestedOptionsAsync(it) }
                    d.backDropLinkVisible = false
                }
            }
        }
    }
}
