/*
 * Starts loading PCM payment details whenever the interactor produces request data, and ties its
 * own cleanup to the owning fragment's lifecycle. On construction it registers itself as a
 * lifecycle observer and observes the interactor's request data through owner.actor. A request is
 * acted on only when the manager is enabled and has at least one payment method. On every resume
 * it notifies the host that payment completed; on destroy it stops observing, disposes the
 * interactor and tells the host the flow is finished.
 */
package kz.garroro.mobile.feature_payments.pcm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kz.garroro.mobile.core.async.model.Disposable
import p40.PaymentScope
import p40.PcmPaymentHost
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement as PaymentType
import v30.ActorFragment
import v30.ActorHost
import w40.PcmInteractor

internal class PcmPaymentModuleManager(
    private val host: PcmPaymentHost,
    actorHost: ActorHost,
    private val paymentMethods: List<PaymentMethod>,
    private val owner: ActorFragment,
    private val enabled: Boolean,
    private val hasOnlineStep: Boolean
) : DefaultLifecycleObserver {

    private val paymentType = PaymentType.MY_PAYMENTS
    /**
     * Created and owned by this manager from the host's config, the payment methods and actorHost,
     * and disposed in onDestroy.
     */
    private val interactor: PcmInteractor = PcmInteractor(host.pcmPaymentConfig, paymentMethods, actorHost)
    private val disposable: Disposable

    init {
        owner.lifecycle.addObserver(this)
        disposable = interactor
            .getPcmRequestData()
            .observe(owner.actor) { request ->
                request
                    .takeIf { enabled && !paymentMethods.isNullOrEmpty() }
                    ?.let { pcmRequestData ->
                        interactor.loadDetailInfo(
                            garroroId = pcmRequestData.findGarroroOwnerId(),
                            inputFields = pcmRequestData.inputFields,
                            paymentMethod = when {
                                // An online step forces ONLINE_PROFILE; otherwise a single
                                // configured method is passed as is, and two or more leave the
                                // method null.
                                hasOnlineStep -> PaymentMethod.ONLINE_PROFILE
                                paymentMethods.size == 1 -> paymentMethods.first()
                                else -> null
                            },
                            requestId = pcmRequestData.requestId,
                        )
                    }
            }
    }

    var onPaymentResult: ((String, PcmPaymentHost) -> Unit)? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        host.onPcmPaymentComplete()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Observation stops before the interactor is disposed and the host notified, so no request
        // data is handled after destruction.
        disposable.dispose()
        interactor.dispose()
        host.onPcmPaymentFlowComplete()
    }

    companion object {
        /**
         * Shared scope with the key pcmPayments and a fixed list of four platform codes.
         */
        internal val PCM_SCOPE = PaymentScope(
            key = "pcmPayments",
            platforms = listOf(
                "141001",
                "141005",
                "150001",
                "143000"
            )
        )
    }

}
