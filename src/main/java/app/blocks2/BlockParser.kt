/*
 * Turns a single integer into several different one-argument functions, so that one class can
 * serve as many callbacks. Cases 0–9, 12 and 13 read a JSObject into a model. Cases 10 and 11 add
 * declarations to a Koin application or module. Case 28 clears a loading flag. Every other index
 * forwards its argument to a transfer-flow function. Nested objects are read by handing other
 * factories to getObjectOpt or getObjectArrayOpt, such as LabelData.DEFAULT_FACTORY or an
 * ENUM_READER. Each case casts p1 to the type it expects, so the caller must pair each index with
 * the matching argument type.
 */
package app.blocks2

import actions.model.ActionType
import app.account.model.Action
import app.chat.mapper.MessageMapper
import app.fragment3.ExecuteScope as ScreenHost
import app.ecomm.parcel.FlowResult
import app.fragment3.ExecuteScope as FlowScope
import app.fragment3.isLoading
import app.calendar.ModelMapper
import app.barcode.result.PinInfo
import app.json.JSObject
import app.model4.Feature
import app.privozo.PrivoZoHolder
import app.privozo.PrivoZoModules
import app.checks.CheckSubmitter
import app.widget2.ButtonWidgetDto
import app.widget2.ErrorAction
import app.widget2.ErrorResponseDto
import app.widget2.LinkWidgetDto
import app.widget2.NavigationBarWidgetDto
import app.widget2.SectionType
import app.widget2.TextWidgetDto
import app.widget2.WidgetBlockDto
import app.widget2.WidgetContent
import app.widget2.WidgetDto
import app.widget2.WidgetStyleDto
import app.widget2.WidgetType
import group.history.GroupSubhistoryResponse
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import app.widget2.ActionType as WidgetActionType

// One function object per caseIndex: JSON parsers, Koin declarations and transfer flow callbacks.
internal class BlockParser(private val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * The cast in each branch is unchecked by the caller's types, so passing, say, a FlowResult to
     * case 0 throws ClassCastException. Registration cases return Unit rather than a value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Only title is read with getString2. The other text fields use the Opt readers. A
            // missing analyticsData becomes an empty map through orEmpty, so BannerBlock never
            // holds a null map.
            0 -> (p1 as JSObject).run { BannerBlock(getString2("title"), getStringOpt("description"), getStringOpt("backdropLabel"), getStringOpt("textColor"), getStringOpt("bgColor"), getObjectOpt("button", LabelData.DEFAULT_FACTORY), getStringMapSafe("analyticsData").orEmpty()) }

            // The five layout integers stay nullable when absent. label is the only field read
            // with getString2.
            1 -> (p1 as JSObject).run { LabelData(getIntOpt("borderWidth"), getIntOpt("cornerRadius"), getIntOpt("marginTop"), getIntOpt("marginBottom"), getIntOpt("marginHorizontal"), getString2("label"), getStringOpt("url"), getStringOpt("bgColor"), getStringOpt("borderColor"), getStringOpt("textColor")) }

            // Buttons and links (case 4) are read with identical keys. The action string is
            // converted by ErrorAction.from, not stored raw.
            2 -> (p1 as JSObject).run { ButtonWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto), ErrorAction.from(getStringOpt("action")), getStringOpt("url")) }

            3 -> (p1 as JSObject).run { ErrorResponseDto(getStringOpt("verificationId"), getObjectOpt("widget", WidgetBlockDto.ENUM_READER as (JSObject) -> WidgetBlockDto)) }

            4 -> (p1 as JSObject).run { LinkWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto), ErrorAction.from(getStringOpt("action")), getStringOpt("url")) }

            // A missing or unrecognised button string falls back to NONE, so the navigation bar
            // always carries a non-null action type.
            5 -> (p1 as JSObject).run { NavigationBarWidgetDto(getStringOpt("title"), WidgetActionType.from(getStringOpt("button")) ?: WidgetActionType.NONE) }

            6 -> (p1 as JSObject).run { TextWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto)) }

            7 -> (p1 as JSObject).run { WidgetBlockDto(getObjectOpt("navigationBar", NavigationBarWidgetDto.ENUM_READER as (JSObject) -> NavigationBarWidgetDto), getObjectArrayOpt("blocks", WidgetDto.ENUM_READER as (JSObject) -> WidgetDto)) }

            8 -> (p1 as JSObject).run {
                // The type is lowercased before matching. "BUTTON" becomes "button" and matches
                // only an entry whose value is exactly that lowercase string.
                val typeKey = getStringOpt("type")?.lowercase()
                // Both a missing type and an unknown type fall back to TEXT.
                val type = WidgetType.values().firstOrNull { it.value == typeKey } ?: WidgetType.TEXT
                // The block is read with getJSObject, not an Opt reader, even when the type came
                // from the TEXT fallback.
                val block = getJSObject("block")
                // This when expression repeats cases 6, 2 and 4 inline for TEXT, BUTTON and LINK.
                // A change to one of those readers has to be mirrored here.
                val widgetContent: WidgetContent = when (type) {
                    WidgetType.TEXT -> block.run {
                        TextWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto))
                    }

                    WidgetType.BUTTON -> block.run {
                        ButtonWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto), ErrorAction.from(getStringOpt("action")), getStringOpt("url"))
                    }

                    WidgetType.LINK -> block.run {
                        LinkWidgetDto(getStringOpt("label"), getObjectOpt("style", WidgetStyleDto.ENUM_READER as (JSObject) -> WidgetStyleDto), ErrorAction.from(getStringOpt("action")), getStringOpt("url"))
                    }
                }

                WidgetDto(type, widgetContent)
            }

            // fontSize defaults to 16 when absent. fontWeight is mapped through SectionType.from.
            9 -> (p1 as JSObject).run { WidgetStyleDto(getStringOpt("bgColor"), getStringOpt("btnColor"), getStringOpt("fontColor"), getIntOpt("fontSize") ?: 16, SectionType.from(getStringOpt("fontWeight"))) }

            10 -> (p1 as KoinApplication).run {
                // The trust-identity module is built from PrivoZoHolder.dependencies at the
                // time this case runs, so those have to be set before Koin starts.
                modules(PrivoZoModules.createModule(PrivoZoHolder.dependencies), PrivoZoModules.module)
                Unit
            }

            11 -> (p1 as Module).run {
                // A single declaration gives one shared CheckSubmitter per Koin container.
                single<CheckSubmitter> { CheckSubmitter() }
                Unit
            }

            // Unlike most cases, both fields here use the required readers: getObject with
            // ModelMapper(28) and getObjectArray with MessageMapper.nullCodec.
            12 -> (p1 as JSObject).run { GroupSubhistoryResponse(getObject("pinInfo", ModelMapper(28) as (JSObject) -> PinInfo), getObjectArray("messages", MessageMapper.nullCodec)) }

            // label is required. url is optional. action is mapped with ActionType.from.
            13 -> (p1 as JSObject).run { Action(getString2("label"), getStringOpt("url"), ActionType.from(getStringOpt("action"))) }
            // From here on, each index passes its argument unchanged to a transfer-flow function
            // and returns that function's result.
            14 -> TransferFlow.problemToast(p1 as ScreenHost)
            15 -> TransferSearchFlow.isReceiptRedesignFeature(p1 as Feature)
            16 -> TransferFlow.updateSubscription(p1 as FlowResult)
            17 -> TransferFlow.removeSubscription(p1 as FlowResult)
            18 -> TransferProcessFlow.confirmStep(p1 as FlowScope)
            19 -> TransferProcessFlow.amountStep(p1 as FlowScope)
            20 -> TransferProcessFlow.showProcessError(p1 as ScreenHost)
            21 -> TransferProcessFlow.closeProcess(p1 as ScreenHost)
            22 -> TransferProcessFlow.mapProcessResult(p1 as FlowResult)
            23 -> TransferProcessFlow.mapConfirmResult(p1 as FlowResult)
            24 -> TransferProcessFlow.showProcessSuccess(p1 as ScreenHost)
            25 -> TransferProcessFlow.sourceStep(p1 as FlowScope)
            26 -> TransferProcessFlow.targetStep(p1 as FlowScope)
            27 -> TransferProcessFlow.receiptStep(p1 as FlowScope)
            28 -> {
                // pop, not close: TransferProcessFlow.onSmsDialogClose follows the same setFragmentResult with dismissDialog(false).
                (p1 as ScreenHost).isLoading = false
                Unit
            }

            else -> TransferSearchFlow.mapSearchResult(p1 as FlowResult)
        }
    }

}
