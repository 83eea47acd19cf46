/*
 * Builds a row of two buttons, KZ then RU, each showing the first three characters of its language
 * label. At construction each label is compared with the current language's label, and only the
 * match gets the border_rounded_red_corners drawable while the others lose their background.
 * selectedButton keeps that match and is the only button setSelectedButtonBackground restyles;
 * each button's click goes to a LanguageClickListener with its index and this view. Sizes come
 * from companion dp values scaled by the system display density.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import di.AppComponents
import kz.garroro.mobile.R
import language.Language
import v00.LanguageClickListener
import x60.LanguageSelectorCallback
import app.calendar.LocaleHolder
import androidx.core.content.ContextCompat

class LanguageSelectorView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var languageSelectorCallback: LanguageSelectorCallback?
        get() = null
        set(value) {}

    var languages: List<Language>

    var languageButton: Button? = null
    var selectedButton: Button? = null

    init {
        AppComponents.get()
        languages = listOf(Language.KZ, Language.RU)
        languages.forEachIndexed { index, language ->
            val isFirst = index == 0
            createLanguageButton(isFirst).apply {
                languageButton = this
                // substring(0, 3) throws StringIndexOutOfBoundsException for a label shorter than
                // three characters; longer labels are cut to three.
                this.text = language.label.substring(0, 3)

                val currentLocale = (AppComponents.get().n as LocaleHolder).currentLanguage().label
                val languageLocale = language.label
                val isSelectedLanguage = currentLocale == languageLocale
                if (isSelectedLanguage) {
                    // selectedButton must be set before the call below, since only selectedButton
                    // is restyled; if no label matches, it stays null and nothing is highlighted.
                    selectedButton = languageButton
                    setSelectedButtonBackground(R.drawable.border_rounded_red_corners)
                } else {
                    background = null
                }

                // The listener receives the button's index in languages, 0 for KZ and 1 for RU.
                setOnClickListener(LanguageClickListener(index, 1, this@LanguageSelectorView))
                addView(languageButton)
            }
        }
    }

    /**
     * A null resource removes selectedButton's background; with no selected button nothing
     * happens.
     */
    fun setSelectedButtonBackground(@DrawableRes background: Int?) {
        selectedButton?.background = background?.let {
            ContextCompat.getDrawable(context, it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Only the first button gets a start margin, so the row is inset once from the start edge, not
     * between buttons.
     */
    private fun createLanguageButton(isFirst: Boolean): Button {
        return Button(context).apply {
            layoutParams = LayoutParams(buttonWidth, buttonHeight).apply {
                gravity = Gravity.CENTER_VERTICAL
                if (isFirst) {
                    marginStart = buttonMargin
                }
            }

            gravity = Gravity.CENTER
            textAlignment = TEXT_ALIGNMENT_CENTER

            textSize = buttonTextSize
            isAllCaps = false
            typeface = Typeface.DEFAULT
            setPadding(0, 0, 0, 0)

            setTextColor(ContextCompat.getColor(context, R.color.garroro_white))
        }
    }

    companion object {
        @JvmField
        val buttonWidth = (52 * Resources.getSystem().displayMetrics.density).toInt()
        @JvmField
        val buttonHeight = (32 * Resources.getSystem().displayMetrics.density).toInt()
        @JvmField
        val buttonTextSize = 16f
        @JvmField
        val buttonMargin = (23 * Resources.getSystem().displayMetrics.density).toInt()
    }

}
