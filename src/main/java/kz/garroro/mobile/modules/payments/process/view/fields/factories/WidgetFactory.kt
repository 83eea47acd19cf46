/*
 * Picks the widget builder for a payment form element by its view type and returns the view that
 * builder makes. widgetFor looks up element.view in a fixed table and passes the fragment, element
 * and parameter path to the matching factory. Some view types share one factory, such as both bill
 * types. When a type has no entry, or its factory declines to build, the result is null, so the
 * caller must be ready to skip the element.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ViewType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import java.util.EnumMap

internal object WidgetFactory {
    /**
     * The table is built once and never changes, so supporting a new view type means adding an
     * entry here; if a key were listed twice in mapOf, the later entry would win.
     */
    private val viewFactories = EnumMap<ViewType, ElementWidgetFactory>(
        mapOf(
            ViewType.ACCOUNT to AccountFieldWidgetFactory,
            ViewType.AMOUNT to AmountFieldWidgetFactory,
            ViewType.BARCODE_TEXT to BarcodeFieldWidgetFactory,
            ViewType.BILL_FIXED to BillWidgetFactory,
            ViewType.BILL_TAXED to BillWidgetFactory,
            ViewType.BUTTON to ButtonFieldWidgetFactory,
            ViewType.CONDITION_MESSAGE to ConditionFieldWidgetFactory,
            ViewType.DATE to DateWidgetFactory,
            ViewType.DESCRIPTION_BUTTON to DescriptionButtonFieldWidgetFactory,
            ViewType.INFO to InfoFieldWidgetFactory,
            ViewType.INFO_MESSAGE to InfoMessageWidgetFactory,
            ViewType.LOCATION_FIELD to LocationFieldWidgetFactory,
            ViewType.MULTI_SELECT to MultiSelectWidgetFactory,
            ViewType.MULTI_SELECT_V2 to MultiSelectV2WidgetFactory,
            ViewType.NOTICE_MESSAGE to NoticeMessageWidgetFactory,
            ViewType.OBJECT_ARRAY to ObjectArrayWidgetFactory,
            ViewType.PHONE to PhoneNumberFieldWidgetFactory,
            ViewType.SCAN_TEXT to ScanFieldWidgetFactory,
            ViewType.SELECT to SelectFieldWidgetFactory,
            ViewType.SELECT_LIST to SelectListFieldWidgetFactory,
            ViewType.SELECTABLE_VALUES to MaskedFieldWithSelectableValuesWidgetFactory,
            ViewType.SUBSCRIPTION_NOTIFICATION to SubscriptionNotificationFieldWidgetFactory,
            ViewType.SWITCH to SwitchFieldWidgetFactory,
            ViewType.TEXT to TextFieldWidgetFactory,
            ViewType.TICKET_SELECT to FenveToWidgetFactory
        )
    )

    fun widgetFor(element: Element, paramPath: ParamPath?, fragment: PageFragment): View? {
        // A null here means no factory is registered for this view type, and no widget is created.
        val widgetFactory = viewFactories[element.view]
        return widgetFactory?.create(fragment, element, paramPath)
    }
}
