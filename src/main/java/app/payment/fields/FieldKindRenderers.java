package app.payment.fields;

import maps.MapUtils;
import app.payment.model.ElementType;
import payment.flow.ui.MultiSelectRenderer;
import java.util.EnumMap;
import kotlin.Pair;

/**
 * Lookup table from {@link ElementType} values to the
 * {@link ViewFactory} implementation that renders them.
 *
 * <p>Each entry maps a form-field type to the object that builds
 * the matching {@link android.view.View} widget inside
 * the payment screen.</p>
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})
public abstract class FieldKindRenderers {

    /** Lookup from {@link ElementType} to its renderer. */
    public static final EnumMap<ElementType, ViewFactory> typeRendererMap = new EnumMap<>(MapUtils.toMap(
            new Pair<>(ElementType.ACCOUNT, FieldViewFactory.PAYER_INFO),
            new Pair<>(ElementType.AMOUNT, FieldViewFactory.BILLING_ISLAND),
            new Pair<>(ElementType.BARCODE_TEXT, FieldViewFactory2.primaryInstance),
            new Pair<>(ElementType.BILL_FIXED, ElementViewFactory.INSTANCE),
            new Pair<>(ElementType.BILL_TAXED, ElementViewFactory.INSTANCE),
            new Pair<>(ElementType.BUTTON, FieldViewFactory.ACTION_BUTTON),
            new Pair<>(ElementType.CONDITION_MESSAGE, FieldViewFactory.INFORMER),
            new Pair<>(ElementType.DATE, FieldViewFactory.DATE_FIELD),
            new Pair<>(ElementType.DESCRIPTION_BUTTON, FieldViewFactory.CONFIRM_PANEL),
            new Pair<>(ElementType.INFO, InfoListElementFactory.INSTANCE),
            new Pair<>(ElementType.INFO_MESSAGE, FieldViewFactory.UNAVAILABLE_NOTICE),
            new Pair<>(ElementType.LOCATION_FIELD, FieldViewFactory.PARKING_ZONE),
            new Pair<>(ElementType.MULTI_SELECT, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT_V2, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.MULTI_SELECT_V3, MultiSelectRenderer.INSTANCE),
            new Pair<>(ElementType.NOTICE_MESSAGE, FieldViewFactory.CONTACT_PICKER),
            new Pair<>(ElementType.PHONE, FieldViewFactory.SERVICE_FIELD),
            new Pair<>(ElementType.SCAN_TEXT, FieldViewFactory2.secondaryInstance),
            new Pair<>(ElementType.SELECT, FieldViewFactory.SUM_INPUT),
            new Pair<>(ElementType.SELECT_LIST, FieldViewFactory.TICKET_FIELD),
            new Pair<>(ElementType.SELECTABLE_VALUES, FieldViewFactory.PLATE_FIELD),
            new Pair<>(ElementType.SWITCH, FieldViewFactory.SELECT_FIELD),
            new Pair<>(ElementType.TEXT, FieldViewFactory.CARD_FIELD),
            new Pair<>(ElementType.TICKET_SELECT, FieldViewFactory.DEFAULT_FIELD),
            new Pair<>(ElementType.DESCRIPTION, FieldViewFactory.AMOUNT_NOTE),
            new Pair<>(ElementType.BACKDROP_LINK, FieldViewFactory.BACKDROP_LABEL),
            new Pair<>(ElementType.INFO_AMOUNT, FieldViewFactory.AMOUNT_INPUT)
    ));
}
