/*
 * Builds a toggle for the subscription notification of the fragment's controller, and returns null
 * unless the flow supplies both the confirmation and the notification parts. An observer tied to
 * the fragment's actor pushes each state from the flow's notification observable into the widget.
 * A user toggle does not flip the widget itself; it asks the flow to switch the state.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SubscriptionNotificationField

object SubscriptionNotificationFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val flow = fragment.flow ?: return null
        val subscriptionProp = flow.getSubscriptionNotification(fragment.controllerId) ?: return null
        val confirmation = subscriptionProp.first
        val notification = subscriptionProp.second
        if (confirmation == null || notification == null) {
            return null
        }
        val widget = SubscriptionNotificationField(fragment.requireContext())

        // Errors are ignored, so the widget keeps the last state it showed.
        val observer = object : ScalarObserver<Boolean>(fragment.actor) {
            override fun onChanged(data: Boolean) {
                widget.setFieldValue(data)
            }

            override fun onError(error: AsyncError) {}
        }
        fragment.flow?.getNotificationObservable(fragment.controllerId)?.addObserver(observer)

        widget.onValueChanged { event ->
            widget.setFieldValue(!event.value)
            fragment.flow?.onWillSwitchNotificationState(
                fragment.controllerId,
                confirmation,
                notification,
                event.value
            )
        }

        // The label is always the notification's enable text, whatever the current state.
        widget.setLabel(notification.enableText)
        return widget
    }

}
