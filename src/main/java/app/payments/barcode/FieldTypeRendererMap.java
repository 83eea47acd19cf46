package app.payments.barcode;

import kotlin.collections.MapsKt;

import app.payment.model.ElementType;

import java.util.EnumMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Maps each ElementType to the object that builds its field view.
 */
public abstract class FieldTypeRendererMap {
    public static final EnumMap FIELD_RENDERERS;

    static {
        // Several types share one kind, for example BILL_FIXED and BILL_TAXED both use CHECKBOX; a
        // type missing here has no entry in the map.
        Pair[] pairs = new Pair[] {
            new Pair<>(ElementType.ACCOUNT, FieldKind.PLAIN),
            new Pair<>(ElementType.AMOUNT, FieldKind.AMOUNT),
            new Pair<>(ElementType.BARCODE_TEXT, PaymentFieldFactory.textFieldFactory),
            new Pair<>(ElementType.BILL_FIXED, FieldKind.CHECKBOX),
            new Pair<>(ElementType.BILL_TAXED, FieldKind.CHECKBOX),
            new Pair<>(ElementType.BUTTON, FieldKind.NESTED),
            new Pair<>(ElementType.CONDITION_MESSAGE, FieldKind.PHONE),
            new Pair<>(ElementType.DATE, FieldKind.SELECTOR),
            new Pair<>(ElementType.DESCRIPTION_BUTTON, FieldKind.LIST),
            new Pair<>(ElementType.INFO, FieldKind.describeValue),
            new Pair<>(ElementType.INFO_MESSAGE, FieldKind.INFO_MESSAGE),
            new Pair<>(ElementType.LOCATION_FIELD, PlateFieldFactory.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT, FieldKind.MULTI_SELECT),
            new Pair<>(ElementType.MULTI_SELECT_V2, FieldKind.MULTI_SELECT_V2),
            new Pair<>(ElementType.MULTI_SELECT_V3, FieldKind.MULTI_SELECT_V3),
            new Pair<>(ElementType.NOTICE_MESSAGE, FieldKind.NOTICE_MESSAGE),
            new Pair<>(ElementType.OBJECT_ARRAY, FieldKind.OBJECT_ARRAY),
            new Pair<>(ElementType.PHONE, FieldKind.PHONE_INPUT),
            new Pair<>(ElementType.SCAN_TEXT, PaymentFieldFactory.qrFieldFactory),
            new Pair<>(ElementType.SELECT, FieldKind.SELECT),
            new Pair<>(ElementType.SELECT_LIST, FieldKind.SELECT_LIST),
            new Pair<>(ElementType.SELECTABLE_VALUES, FieldKind.SELECTABLE_VALUES),
            new Pair<>(ElementType.SWITCH, FieldKind.SWITCH),
            new Pair<>(ElementType.TEXT, FieldKind.TEXT),
            new Pair<>(ElementType.TICKET_SELECT, FieldKind.TICKET_SELECT),
            new Pair<>(ElementType.DESCRIPTION, FieldKind.DESCRIPTION),
            new Pair<>(ElementType.BACKDROP_LINK, FieldKind.BACKDROP_LINK),
            new Pair<>(ElementType.INFO_AMOUNT, FieldKind.INFO_AMOUNT)
        };
        // Built as a regular map from the pairs first, then copied into an EnumMap.
        Map map = MapsKt.mapOf(pairs);
        // EnumMap iterates in enum order regardless of the order above.
        FIELD_RENDERERS = new EnumMap<>(map);
    }
}
