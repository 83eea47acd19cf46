package app.dispatch7

import app.dispatch7.Rfc1123FormatSteps as LambdaDispatcher
import app.model.limit.AmountValue
import app.model.limit.BackPressCallback
import app.model.limit.ClickListener
import app.model.limit.DisplayNames
import app.model.limit.FormatBuilder
import app.timer.Padding
import app.model.limit.Styles
import app.sheet.ColorTheme
import app.sheet.ErrorLabelFactory
import app.sheet.FieldParts
import app.sheet.LiteralParts
import app.sheet.TransferProcessFragment
import app.steps.FormatSteps
import app.wrappers.CallbackWrapper

/**
 * The kotlinx-datetime RFC 1123 format steps that R8 merged into LambdaDispatcher (kind 17 builds
 * the whole format, kinds 18 to 28 are its day-name, month, year, time and "UT" steps), split out
 * as they stood there. No project file builds LambdaDispatcher with these kinds, so they stay
 * listed; the last step ("Z", kind 29) is LambdaDispatcher's else branch and is reached from here
 * through it.
 */
class Rfc1123FormatSteps(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            17 ->                 {
                p1 as FormatBuilder
                // The builder steps run in call order, and each one adds to what the previous step
                // left. Moving a step changes the layout of the output. Index 26 does nothing
                // after its cast, so the first option of this choice adds nothing.
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(LambdaDispatcher(26)),
                    FormatSteps(1)
                )
                ColorTheme.appendNumber(p1, Padding.NONE)
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(FormatSteps(2)),
                    FormatSteps(3)
                )
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(FormatSteps(4)),
                    LambdaDispatcher(18)
                )
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(LambdaDispatcher(19)),
                    LambdaDispatcher(20)
                )
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(LambdaDispatcher(21)),
                    LambdaDispatcher(22)
                )
                // After the date parts comes a single space, then hour ':' minute. Only the
                // seconds that follow are passed through optionalSection.
                ErrorLabelFactory.appendChar(p1, ' ')
                TransferProcessFragment.appendHour(p1)
                ErrorLabelFactory.appendChar(p1, ':')
                TransferProcessFragment.appendMinute(p1)
                // The text ":0" is passed with index 27, which appends ':' and then the second.
                // The callable and the text are given as a pair, so changing one without the other
                // can make them disagree.
                ErrorLabelFactory.optionalSection(p1, ":0", LambdaDispatcher(27))
                LiteralParts.appendText(p1, " ")
                // Registers the last step as a choice between appending "UT" (index 28) and
                // appending "Z" (index 29). FormatSteps(0) is passed as the extra argument, so
                // this step has three callables in all.
                ErrorLabelFactory.addAlternatives(
                    p1,
                    arrayOf<Function1<Any?, Any?>>(
                        LambdaDispatcher(28),
                        LambdaDispatcher(29)
                    ),
                    FormatSteps(0)
                )
                Unit
            }
            18 ->                 {
                p1 as FormatBuilder
                // Adds a format wrapping ClickListener with DisplayNames.DEFAULT. This is the
                // second option in the fourth alternatives step above.
                p1.addFormat(CallbackWrapper(ClickListener(DisplayNames.DEFAULT)))
                Unit
            }
            19 ->                 {
                // Appends '-'. This is the first option of the fourth alternatives step, with
                // index 20 appending ' ' as its second option.
                ErrorLabelFactory.appendChar(p1 as FormatBuilder, '-')
                Unit
            }
            20 ->                 {
                ErrorLabelFactory.appendChar(p1 as FormatBuilder, ' ')
                Unit
            }
            21 ->                 {
                p1 as FormatBuilder
                // Adds a format wrapping a new BackPressCallback. This is the first option of the
                // fifth alternatives step, with index 22 appending a field as its second option.
                p1.addFormat(CallbackWrapper(BackPressCallback()))
                Unit
            }
            22 ->                 {
                FieldParts.appendField(p1 as FormatBuilder)
                Unit
            }
            23 ->                 {
                ErrorLabelFactory.appendChar(p1 as FormatBuilder, ',')
                Unit
            }
            24 ->                 {
                p1 as FormatBuilder
                // Appends the two characters comma and space, while index 23 appends a single ','.
                LiteralParts.appendText(p1, ", ")
                Unit
            }
            25 ->                 {
                p1 as FormatBuilder
                // The value held by styleCaption is cast to AmountValue. If it holds any other
                // type, this throws.
                p1.addValue(Styles.styleCaption.value as AmountValue)
                Unit
            }
            26 ->                 {
                // Only checks the argument type and adds nothing, so as an option it matches no
                // input.
                p1 as FormatBuilder
                Unit
            }
            27 ->                 {
                p1 as FormatBuilder
                ErrorLabelFactory.appendChar(p1, ':')
                // ':' must come before the second, since the pair is used as the optional seconds
                // section.
                TransferProcessFragment.appendSecond(p1)
                Unit
            }
            28 ->                 {
                p1 as FormatBuilder
                LiteralParts.appendText(p1, "UT")
                Unit
            }
            else -> app.dispatch7.LambdaDispatcher(caseIndex).invoke(p1)
        }
    }
}
