/*
 * Turns JSON objects and other inputs into app objects, with the integer kind picking one branch
 * of invoke. Kinds 0 to 6 build block components, and they nest: kind 0 hands its "ext" object to
 * the button, text or image parsers; button lists feed each element to ButtonComponent.PARSER
 * (kind 1); image and text feed "margin" to Margin.PARSER. Kinds 7 to 11, 13 and 16 parse other
 * JSON records. Kinds 12 and 14 act on an ExecuteScope, and kind 15 copies a list. Kinds 17 to 28
 * and every other value build objects, most of them after fetching an instance from StateHolder
 * keyed by a class's hashCode under DomesticKind.DOMESTIC.
 */
package app.blocks3

import app.analytics.event3.AnalyticsPayload
import app.analytics.transfers.IdleAnalyticsHandler
import app.analytics.transfers.StopAnalyticsHandler
import app.analytics6.WidgetsAnalyticsParams
import app.analytics9.CardListProcessor
import app.analytics9.CardValidator
import app.analytics9.AnalyticsTracker
import app.button.icon.ActionIcon
import app.callbacks2.AccountsSource
import app.callbacks2.CommissionCalculator
import app.callbacks2.DomesticTransferRepository
import app.callbacks2.DomesticTransferService
import app.callbacks2.DomesticTransferSource
import app.callbacks2.UnitCallbackOne
import app.callbacks2.UnitCallbackTwo
import app.core.StateHolder
import app.currency2.Currency
import app.docsign.key.DocSignKeyData
import app.docsign.key.DocSignPasswordData
import app.fragment3.ExecuteScope
import app.headers.ConfigHeaders
import app.json.JSObject
import app.model4.WebConfigurationMiniApp
import app.remote2.DomesticRepository
import app.scope.ScopeMarker
import app.stubs.NoOpCallbackFirst
import app.stubs.NoOpCallbackSecond
import app.stubs.NoOpCallbackThird
import app.stubs.NoOpCallbackFourth
import contacts.ui.ContactsFragment
import domestic.DomesticKind
import entrance2.EntranceComponentHolder
import app.analytics.gateway.AnalyticsGateway
import kz.garroro.mobile.GarroroKzApp
import app.payments2.ScopeFragments
import viewmodel.providers.WebPageComponent
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

// Dispatches on [kind]: either parses a JSON block or builds a dependency resolved from the container.
internal class ComponentParser(@JvmField val kind: Int) : Function1<Any?, Any?> {
  /**
   * The expected input depends on kind: a JSObject for the parsing kinds, an ExecuteScope for 12
   * and 14, a List for 15, and ignored for 17 and up. A wrong input type fails at the cast. The
   * result is untyped and can be null (kind 9) or Unit (kind 14).
   */
  override fun invoke(input: Any?): Any? {
    return when (kind) {
        0 -> {
            val json: JSObject = input as JSObject;
            val
            typeValue: TypeValueAccessor = TypeValueAccessor;
            val
            rawType: String? = json.getStringOpt("type");
            var
            type: BackdropType? = null;
            val
            // The JSON type is lowercased with Locale.ROOT before it is compared with each
            // BackdropType value, so "Button" and "button" are treated alike on the JSON side, and
            // no device-locale case rules apply.
            lowerType: String? = if (rawType != null) {
                rawType.lowercase(Locale.ROOT);
            }
            else {
                null;
            }
            for (candidate: BackdropType in BackdropType.values()) {
                if (typeValue.invoke(candidate) == lowerType) {
                    type = candidate;
                    break;
                }
            }
            // A missing type, or one that matches no BackdropType value, falls back to TEXT, so a
            // backdrop is always built with some component.
            if (type == null) {
                type = BackdropType.TEXT;
            }
            val
            // "ext" carries the fields of the chosen component, and each branch below parses it as
            // the matching standalone kind would.
            ext: JSObject = json.getJSObject("ext");
            val
            ordinal: Int = type.ordinal;
            val
            buttonParser: ComponentParser = ButtonComponent.PARSER;
            val
            // Branches are chosen by the BackdropType ordinal, so reordering that enum changes
            // which parser runs, and an ordinal above 4 throws. Branches 1 and 4 repeat the work
            // of kinds 4 and 2 inline, so a change to those fields must be made in both places.
            component: Component = when (ordinal) {
                0 -> TextComponent.DEFAULT_TEXT_STYLE.invoke(ext) as Component ;
                1 -> {
                    val title: String = ext.getString2("title");
                    val
                    referenceId: String = ext.getString2("referenceId");
                    ReferenceComponent(title, referenceId);
                };
                2 -> buttonParser.invoke(ext) as Component ;
                3 -> ImageComponent.DEFAULT_MARGIN.invoke(ext) as Component;
                4 -> {
                    val rawOrientation: String = ext.getString2("orientation");
                    val
                    horizontal: Orientation = Orientation.HORIZONTAL;
                    val
                    // Only the exact string "horizontalButton" gives HORIZONTAL. Any other value,
                    // including a different case, gives VERTICAL.
                    orientation: Orientation = if (rawOrientation != "horizontalButton") Orientation.VERTICAL else horizontal;
                    val
                    rowSize: Int? = ext.getIntOpt("rowSize");
                    val
                    // Each array element goes through the kind-1 button parser, and a missing
                    // array becomes an empty list rather than null.
                    rawButtons: List<ButtonComponent>? = ext.getObjectArrayOpt("buttons", buttonParser) as List<ButtonComponent>?;
                    val
                    buttons: List<ButtonComponent> = if (rawButtons != null) rawButtons else emptyList();
                    ButtonListComponent(orientation, rowSize, buttons);
                };
                else -> throw NoWhenBranchMatchedException();
            }
            BackdropWidget(type, component);
        };
        // Builds a ButtonComponent. label is required through getString2, while colors, corner
        // radius and margins fall back to fixed defaults when absent. For example, {"label":"Pay"}
        // gives cornerRadius 8 and all three margins 16.
        1 -> {
            val json: JSObject = input as JSObject;
            val
            label: String = json.getString2("label");
            val
            url: String? = json.getStringOpt("url");
            val
            rawBgColor: String? = json.getStringOpt("bgColor");
            val
            bgColor: String = if (rawBgColor != null) rawBgColor else "#0288D1";
            val
            rawTextColor: String? = json.getStringOpt("textColor");
            val
            textColor: String = if (rawTextColor != null) rawTextColor else "#FFFFFF";
            val
            rawCornerRadius: Int? = json.getIntOpt("cornerRadius");
            val
            cornerRadius: Int = if (rawCornerRadius != null) rawCornerRadius else 8;
            val
            fontStyleValue: FontStyleValueAccessor = FontStyleValueAccessor;
            val
            // The font style is looked up from the "type" key with an exact, case-sensitive match,
            // unlike kind 0's lowercased match. The same key is read again below into the type
            // field.
            rawStyle: String? = json.getStringOpt("type");
            val
            styles: Array<FontStyle> = FontStyle.values();
            val
            length: Int = styles.size;
            var
            index: Int = 0;
            var
            fontStyle: FontStyle? = null;
            // Scans FontStyle values in declaration order, and the first match wins. A null
            // rawStyle never equals a style's String value, so it ends in the Regular fallback.
            loop@ while (index < length) {
                val candidate: FontStyle = styles[index];
                if (fontStyleValue.invoke(candidate) == rawStyle) {
                    fontStyle = candidate;
                    break@loop;
                }
                index += 1;
            }
            if (fontStyle == null) {
                fontStyle = FontStyle.Regular;
            }
            val
            type: String? = json.getStringOpt("type");
            val
            rawMarginTop: Int? = json.getIntOpt("marginTop");
            val
            marginTop: Int = if (rawMarginTop != null) rawMarginTop else 16;
            val
            rawMarginBottom: Int? = json.getIntOpt("marginBottom");
            val
            marginBottom: Int = if (rawMarginBottom != null) rawMarginBottom else 16;
            val
            rawMarginHorizontal: Int? = json.getIntOpt("marginHorizontal");
            val
            marginHorizontal: Int = if (rawMarginHorizontal != null) rawMarginHorizontal else 16;
            ButtonComponent(label, url, bgColor, textColor, cornerRadius, fontStyle, type, marginTop, marginBottom, marginHorizontal);
        };
        // Standalone button list, the same logic as backdrop branch 4 but applied to the input
        // object itself.
        2 -> {
            val json: JSObject = input as JSObject;
            val
            rawOrientation: String = json.getString2("orientation");
            val
            horizontal: Orientation = Orientation.HORIZONTAL;
            val
            orientation: Orientation = if (rawOrientation != "horizontalButton") Orientation.VERTICAL else horizontal;
            val
            rowSize: Int? = json.getIntOpt("rowSize");
            val
            rawButtons: List<ButtonComponent>? = json.getObjectArrayOpt("buttons", ButtonComponent.PARSER) as List<ButtonComponent>?;
            val
            buttons: List<ButtonComponent> = if (rawButtons != null) rawButtons else emptyList();
            ButtonListComponent(orientation, rowSize, buttons);
        };
        // Builds an ImageComponent. Absent label and url become empty strings, height defaults to
        // 120, width to 200, and align to CENTER. Margin stays null when "margin" is absent.
        3 -> {
            val json: JSObject = input as JSObject;
            val
            rawLabel: String? = json.getStringOpt("label");
            val
            label: String = if (rawLabel != null) rawLabel else "";
            val
            rawUrl: String? = json.getStringOpt("url");
            val
            url: String = if (rawUrl != null) rawUrl else "";
            val
            rawHeight: Int? = json.getIntOpt("height");
            val
            height: Int = if (rawHeight != null) rawHeight else 120;
            val
            rawWidth: Int? = json.getIntOpt("width");
            val
            width: Int = if (rawWidth != null) rawWidth else 200;
            val
            alignValue: AlignValueReference = AlignValueReference.ALIGN_VALUE;
            val
            rawAlign: String? = json.getStringOpt("align");
            val
            alignments: Array<Alignment> = Alignment.values();
            val
            length: Int = alignments.size;
            var
            index: Int = 0;
            var
            align: Alignment? = null;
            loop@ while (index < length) {
                val candidate: Alignment = alignments[index];
                if (alignValue.invoke(candidate) == rawAlign) {
                    align = candidate;
                    break@loop;
                }
                index += 1;
            }
            if (align == null) {
                align = Alignment.CENTER;
            }
            val
            margin: Margin? = json.getObjectOpt("margin", Margin.PARSER) as Margin?;
            val
            partnerIconUrl: String? = json.getStringOpt("partnerIconUrl");
            // The constructor takes url before label, the reverse of the order they are read
            // above.
            ImageComponent(url, label, height, width, partnerIconUrl, align, margin);
        };
        // Both title and referenceId are required through getString2. No defaults apply here.
        4 -> {
            val json: JSObject = input as JSObject;
            val
            title: String = json.getString2("title");
            val
            referenceId: String = json.getString2("referenceId");
            ReferenceComponent(title, referenceId);
        };
        // Builds a TextComponent. label may stay null, fontStyle ("fontStyle" key) defaults to
        // Regular, align to CENTER, fontSize to 16, and textColor to a fixed color string.
        5 -> {
            val json: JSObject = input as JSObject;
            val
            label: String? = json.getStringOpt("label");
            val
            fontStyleValue: FontStyleValueReference = FontStyleValueReference.FONT_STYLE_VALUE;
            val
            rawFontStyle: String? = json.getStringOpt("fontStyle");
            val
            styles: Array<FontStyle> = FontStyle.values();
            val
            length: Int = styles.size;
            var
            index: Int = 0;
            var
            fontStyle: FontStyle? = null;
            var
            // align is declared here but only set by the second scan below, after the font style
            // loop finishes.
            align: Alignment? = null;
            loop@ while (index < length) {
                val candidate: FontStyle = styles[index];
                if (fontStyleValue.invoke(candidate) == rawFontStyle) {
                    fontStyle = candidate;
                    break@loop;
                }
                index += 1;
            }
            if (fontStyle == null) {
                fontStyle = FontStyle.Regular;
            }
            val
            alignValue: AlignValueAccessor = AlignValueAccessor.ALIGN_VALUE_COPY;
            val
            rawAlign: String? = json.getStringOpt("align");
            val
            alignments: Array<Alignment> = Alignment.values();
            val
            alignmentCount: Int = alignments.size;
            var
            alignIndex: Int = 0;
            // Same first-match scan as the font style, over Alignment values and using
            // AlignValueAccessor.ALIGN_VALUE_COPY for each value.
            loop1@ while (alignIndex < alignmentCount) {
                val candidate: Alignment = alignments[alignIndex];
                if (alignValue.invoke(candidate) == rawAlign) {
                    align = candidate;
                    break@loop1;
                }
                alignIndex += 1;
            }
            if (align == null) {
                align = Alignment.CENTER;
            }
            val
            rawFontSize: Int? = json.getIntOpt("fontSize");
            val
            fontSize: Int = if (rawFontSize != null) rawFontSize else 16;
            val
            rawTextColor: String? = json.getStringOpt("textColor");
            val
            textColor: String = if (rawTextColor != null) rawTextColor else "#4A4A4A";
            val
            margin: Margin? = json.getObjectOpt("margin", Margin.PARSER) as Margin?;
            TextComponent(label, fontStyle, align, fontSize, textColor, margin);
        };
        // Builds a Margin with each missing side set to 0. The constructor order is bottom, left,
        // right, top, so {"top":8} gives Margin(0, 0, 0, 8).
        6 -> {
            val json: JSObject = input as JSObject;
            val
            rawBottom: Int? = json.getIntOpt("bottom");
            val
            bottom: Int = if (rawBottom != null) rawBottom else 0;
            val
            rawLeft: Int? = json.getIntOpt("left");
            val
            left: Int = if (rawLeft != null) rawLeft else 0;
            val
            rawRight: Int? = json.getIntOpt("right");
            val
            right: Int = if (rawRight != null) rawRight else 0;
            val
            rawTop: Int? = json.getIntOpt("top");
            val
            top: Int = if (rawTop != null) rawTop else 0;
            Margin(bottom, left, right, top);
        };
        // Builds an AnalyticsPayload. Both callbacks may be null, and missing params or events
        // become empty collections. toMutableList and toMutableMap hand the payload new mutable
        // collections, separate from the parsed ones.
        7 -> {
            val json: JSObject = input as JSObject;
            val
            successCallback: String? = json.getStringOpt("successCallback");
            val
            cancelCallback: String? = json.getStringOpt("cancelCallback");
            val
            rawParams: Map<String, String>? = json.getStringMapSafe("analyticsParams");
            val
            params: Map<String, String> = if (rawParams != null) rawParams else emptyMap();
            val
            rawEvents: List<String>? = json.getStringArrayOpt("analyticsEvents");
            val
            events: List<String> = if (rawEvents != null) rawEvents else emptyList();
            AnalyticsPayload(successCallback, cancelCallback, events.toMutableList(), params.toMutableMap());
        };
        8 -> {
            val json: JSObject = input as JSObject;
            val
            code: String = json.getString2("code");
            val
            symbol: String = json.getString2("symbol");
            // Currency takes symbol first, the reverse of the order the keys are read.
            Currency(symbol, code);
        };
        // Builds an ActionIcon, with iconAlignment defaulting to "center" and analytics parameters
        // read from the whole object by WidgetsAnalyticsParams.FACTORY.
        9 -> {
            val json: JSObject = input as JSObject;
            val
            iconUrl: String? = json.getStringOpt("iconUrl");
            val
            type: String? = json.getStringOpt("type");
            val
            rawAlignment: String? = json.getStringOpt("iconAlignment");
            val
            iconAlignment: String = if (rawAlignment != null) rawAlignment else "center";
            val
            launchUrl: String? = json.getStringOpt("launchUrl");
            val
            analyticsParams: WidgetsAnalyticsParams? = WidgetsAnalyticsParams.FACTORY.invoke(json) as WidgetsAnalyticsParams?;
            val
            icon: ActionIcon = ActionIcon(iconUrl, type, iconAlignment, launchUrl, analyticsParams);
            // The icon is built in every case but returned only when iconUrl is present and
            // non-empty. Otherwise the result is null.
            if (iconUrl == null || iconUrl.length == 0) null else icon;
        };
        // keyName, type and password are all required through getString2.
        10 -> {
            val json: JSObject = input as JSObject;
            val
            keyName: String = json.getString2("keyName");
            val
            type: String = json.getString2("type");
            val
            password: String = json.getString2("password");
            DocSignKeyData(keyName, type, password);
        };
        // publicKey, keyName and timestamp are all required through getString2, and timestamp is
        // kept as a string.
        11 -> {
            val json: JSObject = input as JSObject;
            val
            publicKey: String = json.getString2("publicKey");
            val
            keyName: String = json.getString2("keyName");
            val
            timestamp: String = json.getString2("timestamp");
            DocSignPasswordData(publicKey, keyName, timestamp);
        };
        12 -> {
            // MainPageNativeFlow.onBackPressed's transaction: back closes the whole flow (its
            // close(false), the scope's pop of the flow's first entry inclusive).
            (input as ExecuteScope).setBackStackPopped(false);
        };
        // "webPageConf" is parsed with regionsCache from EntranceComponentHolder's component, used
        // as the object parser. Its result must be a WebConfigurationMiniApp or the cast fails.
        13 -> {
            val json: JSObject = input as JSObject;
            val
            config: WebConfigurationMiniApp = json.getObject("webPageConf", EntranceComponentHolder.getComponent().regionsCache as (JSObject) -> Any?) as WebConfigurationMiniApp;
            WebPageComponent(config);
        };
        14 -> {
            // Shows a new ContactsFragment through ScopeFragments.showFragment with the argument
            // 6, then returns Unit so callers get a value.
            ScopeFragments.showFragment(input as ExecuteScope, ContactsFragment(), 6);
            Unit;
        };
        15 -> {
            val list: List<*> = input as List<*>;
            // toList makes a new list, so later changes to the input list do not show in the
            // result.
            list.toList();
        };
        16 -> {
            val json: JSObject = input as JSObject;
            val
            // Both header collections are passed on as-is and may be null. No empty defaults are
            // applied, unlike the other kinds.
            list: ArrayList<String>? = json.getStringArrayOpt("kspHeaders");
            val
            map: LinkedHashMap<String, String>? = json.getStringMapSafe("defaultHeaders");
            ConfigHeaders(list, map);
        };
        17 -> {
            val
            // Dependencies are looked up by the class object's hashCode under
            // DomesticKind.DOMESTIC, so the key is tied to that class identity.
            hashCode: Int = ScopeMarker::class.hashCode();
            val
            // Whatever StateHolder holds under ScopeMarker's key must be an AnalyticsGateway, or
            // the cast throws before StopAnalyticsHandler is built.
            scopeMarker: AnalyticsGateway = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode) as AnalyticsGateway;
            StopAnalyticsHandler(scopeMarker);
        };
        // Kinds 18 to 21 differ only in the class they construct: each first fetches the
        // CardValidator instance under that class's key.
        18 -> {
            val
            hashCode1: Int = CardValidator::class.hashCode();
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode1) as CardValidator;
            NoOpCallbackFirst();
        };
        19 -> {
            val
            hashCode2: Int = CardValidator::class.hashCode();
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode2) as CardValidator;
            NoOpCallbackSecond();
        };
        20 -> {
            val
            hashCode3: Int = CardValidator::class.hashCode();
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode3) as CardValidator;
            NoOpCallbackThird();
        };
        21 -> {
            val
            hashCode4: Int = CardValidator::class.hashCode();
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode4) as CardValidator;
            NoOpCallbackFourth();
        };
        22 -> {
            // Kind 22 needs no lookup, and each call returns a new UnitCallbackOne.
            UnitCallbackOne();
        };
        23 -> {
            val
            // Kinds 23 to 25 each wrap the DomesticRepository that StateHolder returns for this
            // key, in a new repository, source or service object on every call.
            hashCode5: Int = DomesticRepository::class.hashCode();
            val
            repository: DomesticRepository = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode5) as DomesticRepository;
            DomesticTransferRepository(repository);
        };
        24 -> {
            val
            hashCode6: Int = DomesticRepository::class.hashCode();
            val
            repository: DomesticRepository = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode6) as DomesticRepository;
            DomesticTransferSource(repository);
        };
        25 -> {
            val
            hashCode7: Int = DomesticRepository::class.hashCode();
            val
            repository: DomesticRepository = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode7) as DomesticRepository;
            DomesticTransferService(repository);
        };
        26 -> {
            val
            // Same lookup as kind 17, but the gateway goes into an IdleAnalyticsHandler instead.
            hashCode8: Int = ScopeMarker::class.hashCode();
            val
            scopeMarker: AnalyticsGateway = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode8) as AnalyticsGateway;
            IdleAnalyticsHandler(scopeMarker);
        };
        27 -> {
            val
            hashCode9: Int = CardListProcessor::class.hashCode();
            val
            // The CardListProcessor under its class key is wrapped in a new AccountsSource.
            processor: CardListProcessor = StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode9) as CardListProcessor;
            AccountsSource(processor);
        };
        28 -> {
            val
            hashCode10: Int = CardListProcessor::class.hashCode();
            // Kind 28 fetches the CardListProcessor the same way, then returns a new
            // UnitCallbackTwo.
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode10) as CardListProcessor;
            UnitCallbackTwo();
        };
        else -> {
            val
            // Reached by any kind outside 0 to 28, such as 29 or -1. It fetches the
            // AnalyticsTracker by its class key, then returns a new CommissionCalculator.
            hashCode11: Int = AnalyticsTracker::class.hashCode();
            StateHolder.sharedInstance(DomesticKind.DOMESTIC, hashCode11) as AnalyticsTracker;
            CommissionCalculator();
        }
    }
  }
  
  /**
   * The app argument is not stored: this form always sets kind 22, so each invoke returns a new
   * UnitCallbackOne.
   */
  constructor(app: GarroroKzApp) : this(22);
}
