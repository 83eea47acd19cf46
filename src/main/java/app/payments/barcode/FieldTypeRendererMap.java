/*
 * Holds a static EnumMap, built once when the class loads, from ElementType to the object that
 * renders that element type. The entries come from a Pair array passed to MapsKt.mapOf and are
 * then copied into an EnumMap. That copy iterates keys in ElementType ordinal order, not in array
 * order, and an absent key yields null from get.
 */
package app.payments.barcode;

import kotlin.collections.MapsKt;

import app.payment.model.ElementType;
import app.payment.fields.ElementViewFactory;
import app.payment.fields.FieldViewFactory;
import app.payment.fields.InfoListElementFactory;
import fieldfactory.FieldKind;
import payment.flow.ui.MultiSelectRenderer;

import java.util.EnumMap;
import java.util.Map;

import kotlin.Pair;

public abstract class FieldTypeRendererMap {
    /**
     * Declared raw, so neither key nor value types are checked at compile time, and its values
     * come from several unrelated classes.
     */
    public static final EnumMap FIELD_RENDERERS;

    static {
        // Several types share one kind, for example BILL_FIXED and BILL_TAXED both use ElementViewFactory; a
        // type missing here has no entry in the map.
        // Chosen: the FieldKind kinds (named nowhere) are the renderers FieldKindRenderers gives the
        // same ElementType; OBJECT_ARRAY, absent there, is fieldfactory.FieldKind.OBJECT_ARRAY.
        Pair[] pairs = new Pair[] {
            new Pair<>(ElementType.ACCOUNT, FieldViewFactory.PAYER_INFO),
            new Pair<>(ElementType.AMOUNT, FieldViewFactory.BILLING_ISLAND),
            new Pair<>(ElementType.BARCODE_TEXT, PaymentFieldFactory.textFieldFactory),
            new Pair<>(ElementType.BILL_FIXED, ElementViewFactory.INSTANCE),
            new Pair<>(ElementType.BILL_TAXED, ElementViewFactory.INSTANCE),
            new Pair<>(ElementType.BUTTON, FieldViewFactory.ACTION_BUTTON),
            new Pair<>(ElementType.CONDITION_MESSAGE, FieldViewFactory.INFORMER),
            new Pair<>(ElementType.DATE, FieldViewFactory.DATE_FIELD),
            new Pair<>(ElementType.DESCRIPTION_BUTTON, FieldViewFactory.CONFIRM_PANEL),
            new Pair<>(ElementType.INFO, InfoListElementFactory.INSTANCE),
            new Pair<>(ElementType.INFO_MESSAGE, FieldViewFactory.UNAVAILABLE_NOTICE),
            new Pair<>(ElementType.LOCATION_FIELD, PlateFieldFactory.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT_V2, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT_V3, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.NOTICE_MESSAGE, FieldViewFactory.CONTACT_PICKER),
            new Pair<>(ElementType.OBJECT_ARRAY, FieldKind.OBJECT_ARRAY),
            new Pair<>(ElementType.PHONE, FieldViewFactory.SERVICE_FIELD),
            new Pair<>(ElementType.SCAN_TEXT, PaymentFieldFactory.qrFieldFactory),
            new Pair<>(ElementType.SELECT, FieldViewFactory.SUM_INPUT),
            new Pair<>(ElementType.SELECT_LIST, FieldViewFactory.TICKET_FIELD),
            new Pair<>(ElementType.SELECTABLE_VALUES, FieldViewFactory.PLATE_FIELD),
            new Pair<>(ElementType.SWITCH, FieldViewFactory.SELECT_FIELD),
            new Pair<>(ElementType.TEXT, FieldViewFactory.CARD_FIELD),
            new Pair<>(ElementType.TICKET_SELECT, FieldViewFactory.DEFAULT_FIELD),
            new Pair<>(ElementType.DESCRIPTION, FieldViewFactory.AMOUNT_NOTE),
            new Pair<>(ElementType.BACKDROP_LINK, FieldViewFactory.BACKDROP_LABEL),
            new Pair<>(ElementType.INFO_AMOUNT, FieldViewFactory.AMOUNT_INPUT)
        };
        // mapOf keeps the last pair when a key repeats, so adding a second pair for an ElementType
        // already listed silently replaces the first one.
        Map map = MapsKt.mapOf(pairs);
        // EnumMap's map-copy constructor throws IllegalArgumentException when handed an empty map
        // that is not an EnumMap. The pair array therefore has to keep at least one entry, and a
        // null key here would throw NullPointerException.
        FIELD_RENDERERS = new EnumMap<>(map);
    }
}
