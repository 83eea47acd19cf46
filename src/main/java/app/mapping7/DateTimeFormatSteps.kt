package app.mapping7

import app.filter.CategoryFilter
import app.model.limit.AdapterCallbacks
import app.model.limit.CachePolicy
import app.model.limit.Category
import app.sheet.BuilderSteps
import app.sheet.UiHelpers
import app.steps.BuilderStepFunction

/**
 * The kotlinx-datetime format builder steps that R8 merged into JsonMappingFunction (kinds 0 to 4:
 * the optional "GMT" offset, the category filter with its alternatives, the '-' and ' ' separators
 * and the tail steps), split out as they stood there. No project file builds JsonMappingFunction
 * with these kinds (its callers build 7, 12, 17 and 24; the calls container 25 to 28), so they
 * stay listed.
 */
class DateTimeFormatSteps(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when (index) {
            0 -> {
                // Indexes 23, 24 and 25 of this same class serve as the builder steps passed here
                // and in case 1.
                UiHelpers.applyOptional(obj as CachePolicy, "GMT", BuilderStepFunction(25))
                Unit
            }
            1 -> {
                val cachePolicy = obj as CachePolicy
                // The category filter is added before the steps are applied, so they run on a
                // policy that already has it.
                cachePolicy.addFilter(CategoryFilter(AdapterCallbacks(Category.instance)))
                UiHelpers.applyTo(cachePolicy, arrayOf<Function1<*, *>>(BuilderStepFunction(23)), BuilderStepFunction(24))
                Unit
            }
            2 -> {
                UiHelpers.applyChars(obj as CachePolicy, '-')
                Unit
            }
            3 -> {
                UiHelpers.applyChars(obj as CachePolicy, ' ')
                Unit
            }
            4 -> {
                BuilderSteps.applyTail(obj as CachePolicy)
                Unit
            }
            else -> throw IllegalArgumentException("kind $index")
        }
    }
}
