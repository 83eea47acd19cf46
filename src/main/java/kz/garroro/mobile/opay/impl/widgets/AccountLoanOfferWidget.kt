/*
 * Shows one loan account's offer with a row of tappable period buttons, and keeps the chosen loan
 * term in step with a parent OpayAccountsWidget. Two flags read live from that parent pick which
 * of the account's four term lists is active, and each flag combination keeps its own selected
 * term. setAct has to run before setData, because with no listener both flags read false and the
 * button row stays hidden. setData builds the bound model and the buttons, and select later
 * rewrites that model. Each change of selection is pushed back to the parent through its
 * selectedTerm and updateSelected.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import dq0.AccountDetails
import dq0.AccountListener
import dq0.LoanAccount
import dq0.LoanOfferModel
import dq0.LoanOfferView
import dq0.LoanTerm

import jo.MoneyFormat
import jo.MoneyFormatter


import tp0.OpayLoanOfferBinding

import androidx.core.content.ContextCompat as EntranceController

import kz.garroro.mobile.R
import util.dpToPx

class AccountLoanOfferWidget : ConstraintLayout, LoanOfferView {

    /**
     * Inflated in init and attached to this view, so the layout's views are children of this
     * ConstraintLayout.
     */
    val binding: OpayLoanOfferBinding

    private var account: LoanAccount? = null

    /**
     * One slot per flag combination, so turning a flag on or off brings back the term last shown
     * for that mix.
     */
    private var baseTerm: LoanTerm? = null
    private var primaryTerm: LoanTerm? = null
    private var secondaryTerm: LoanTerm? = null
    private var combinedTerm: LoanTerm? = null

    // Each combination of the listener's flags keeps its own selected term.
    private var selectedTerm: LoanTerm?
        get() =
            if (secondaryEnabled && primaryEnabled) combinedTerm
            else if (primaryEnabled) primaryTerm
            else if (secondaryEnabled) secondaryTerm
            else baseTerm
        set(value) {
            if (secondaryEnabled && primaryEnabled) combinedTerm = value
            else if (primaryEnabled) primaryTerm = value
            else if (secondaryEnabled) secondaryTerm = value
            else baseTerm = value
        }

    /**
     * The only constructor, the one used for XML inflation, passes a default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        binding = OpayLoanOfferBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var act: AccountListener? = null

    fun setAct(act: AccountListener) {
        this.act = act
        // Hands this widget to the binding as variable 1; variable 4 holds the LoanOfferModel.
        binding.setVariable(1, this)
    }

    /**
     * Read on every access rather than cached, so they follow the parent's current state; with no
     * listener they are false. The listener must be an OpayAccountsWidget or the cast throws.
     */
    private val primaryEnabled: Boolean get() = (act as OpayAccountsWidget?)?.balanceHidden == true
    private val secondaryEnabled: Boolean get() = (act as OpayAccountsWidget?)?.filterEnabled == true

    private var terms: List<LoanTerm> = emptyList()

    /**
     * Stores the term in the active slot, then points each other slot at the term with the same
     * month count in its own list. If a list has no such entry, it falls back to that list's
     * default or first term. For example, picking 12 months with only the primary flag on moves
     * base, secondary and combined to their 12-month terms, so switching flags keeps the same
     * period.
     */
    private fun select(term: LoanTerm) {
        selectedTerm = term
        if (primaryEnabled && secondaryEnabled) {
            baseTerm = account?.baseTerms?.firstOrNull { it.months == term.months } ?: account?.baseTerms?.find()
            primaryTerm = account?.primaryTerms?.firstOrNull { it.months == term.months } ?: account?.primaryTerms?.find()
            secondaryTerm = account?.secondaryTerms?.firstOrNull { it.months == term.months } ?: account?.secondaryTerms?.find()
        } else if (primaryEnabled) {
            baseTerm = account?.baseTerms?.firstOrNull { it.months == term.months } ?: account?.baseTerms?.find()
            secondaryTerm = account?.secondaryTerms?.firstOrNull { it.months == term.months } ?: account?.secondaryTerms?.find()
            combinedTerm = account?.combinedTerms?.firstOrNull { it.months == term.months } ?: account?.combinedTerms?.find()
        } else if (secondaryEnabled) {
            baseTerm = account?.baseTerms?.firstOrNull { it.months == term.months } ?: account?.baseTerms?.find()
            primaryTerm = account?.primaryTerms?.firstOrNull { it.months == term.months } ?: account?.primaryTerms?.find()
            combinedTerm = account?.combinedTerms?.firstOrNull { it.months == term.months } ?: account?.combinedTerms?.find()
        } else {
            primaryTerm = account?.primaryTerms?.firstOrNull { it.months == term.months } ?: account?.primaryTerms?.find()
            secondaryTerm = account?.secondaryTerms?.firstOrNull { it.months == term.months } ?: account?.secondaryTerms?.find()
            combinedTerm = account?.combinedTerms?.firstOrNull { it.months == term.months } ?: account?.combinedTerms?.find()
        }
        val details = binding.model
        // copy keeps the note, terms and availability from setData; before setData has run the
        // model is null and null is bound.
        binding.setVariable(4, details?.copy(
            title = term.title,
            subtitle = term.subtitle,
            amount = term.amount?.let { MoneyFormatter.format(it, MoneyFormat.MINIMAL, true) },
            period = term.months?.let { context.getString(R.string.loan_period_suffix, it.toString()) }
        ))
        // Restyles the buttons before the parent is told, so the highlight matches the new term.
        updateSelectedTerms()
        val parent = act as OpayAccountsWidget?
        parent?.selectedTerm = term
        parent?.updateSelected()
    }

    fun isTermSelected(term: LoanTerm): Boolean {
        val selected = selectedTerm
        // With no stored selection, any term flagged isDefault counts as selected; otherwise only
        // a term equal to the stored one does.
        return selected == null && term.isDefault || selected != null && term == selected
    }

    /**
     * Makes this account the parent's selected one, then sends it this widget's term for the
     * current flag mix.
     */
    fun onAccountClick() {
        val current = this.account
        if (current != null) {
            (act as OpayAccountsWidget?)?.selectAccount(current)
        }
        val term = selectedTerm
        val parent = act as OpayAccountsWidget?
        parent?.selectedTerm = term
        parent?.updateSelected()
    }

    /**
     * Overrides View.isSelected, so the selected state comes from the parent's selectedAccount and
     * not from setSelected. It is false with no account or no listener.
     */
    override fun isSelected(): Boolean {
        val current = account ?: return false
        val listener = act ?: return false
        return (listener as OpayAccountsWidget).selectedAccount == current
    }

    fun setData(account: LoanAccount) {
        this.account = account
        // A null list for the active combination becomes empty, so no term and no buttons follow.
        terms = (
            if (primaryEnabled && secondaryEnabled) account.combinedTerms
            else if (primaryEnabled) account.primaryTerms
            else if (secondaryEnabled) account.secondaryTerms
            else account.baseTerms
        ) ?: emptyList()
        // A term chosen before survives a rebind; only an empty slot gets the default or first
        // term, and it stays null when the list is empty.
        if (selectedTerm == null) {
            selectedTerm = terms.find()
        }
        val parent = act as OpayAccountsWidget?
        parent?.selectedTerm = selectedTerm
        parent?.updateSelected()
        val details = account.info as? AccountDetails
        val main = selectedTerm
        // Term values win over the account's info, which adds only the note, and info that is not
        // AccountDetails is treated as null.
        val model = LoanOfferModel(
            title = main?.title ?: details?.title,
            subtitle = main?.subtitle ?: details?.subtitle,
            note = details?.note,
            amount = main?.amount?.let { MoneyFormatter.format(it, MoneyFormat.MINIMAL, true) },
            period = (main?.months ?: details?.months)?.let { context.getString(R.string.loan_period_suffix, it.toString()) },
            terms = terms,
            isAvailable = account.isEnabled
        )
        // Buttons are built only when there is no note. They are rebuilt from scratch each time,
        // and termViews is cleared so its indices match terms.
        if (model.note.isNullOrEmpty()) {
            val layout = binding.termsContainer
            layout.removeAllViews()
            termViews.clear()
            // Only the account the parent has selected shows its period row.
            if (isSelected() && terms.isNotEmpty()) {
                layout.isVisible = true
                terms.forEach { term ->
                    val tv = TextView(context)
                    // Width 0 with weight 1 shares the row equally among the buttons, each 28dp
                    // high.
                    tv.layoutParams = LinearLayout.LayoutParams(0, dpToPx(28))
                        .also { it.weight = 1f }
                    tv.gravity = Gravity.CENTER
                    tv.text = term.months?.let { context.getString(R.string.loan_period_suffix, it.toString()) }
                    tv.textSize = 12f
                    // Each listener keeps its own term, so a tap selects exactly that period.
                    tv.setOnClickListener { select(term) }
                    termViews.add(tv)
                    layout.addView(tv)
                }
                updateSelectedTerms()
            } else {
                layout.isVisible = false
            }
        } else {
            binding.termsContainer.isVisible = false
        }
        binding.setVariable(4, model)
    }

    private val termViews = mutableListOf<TextView>()

    private fun updateSelectedTerms() {
        // The sizes differ when no buttons were built, because of a note, an unselected account or
        // an empty list; restyling is skipped so termViews is never indexed out of range.
        if (terms.size != termViews.size) return
        // A single period leaves nothing to choose, so the row is hidden.
        if (terms.size == 1) {
            binding.termsContainer.isVisible = false
            return
        }
        terms.forEachIndexed { index, term ->
            when (index) {
                // The first button gets the left-rounded background, the last the right-rounded
                // one and the rest the plain one. With three terms, index 0 is left, 1 plain and 2
                // right. The selected one gets the red-filled variant with white text, the others
                // red text.
                0 -> {
                    val background = if (isTermSelected(term)) R.drawable.term_left_border_red else R.drawable.term_left_border
                    val textColor = EntranceController.getColor(context, if (isTermSelected(term)) R.color.garroro_white else R.color.garroro_red)
                    termViews[index].apply {
                        setBackgroundResource(background)
                        setTextColor(textColor)
                    }
                }
                terms.lastIndex -> {
                    val background = if (isTermSelected(term)) R.drawable.term_right_border_red else R.drawable.term_right_border
                    val textColor = EntranceController.getColor(context, if (isTermSelected(term)) R.color.garroro_white else R.color.garroro_red)
                    termViews[index].apply {
                        setBackgroundResource(background)
                        setTextColor(textColor)
                    }
                }
                else -> {
                    val background = if (isTermSelected(term)) R.drawable.term_regular_border_red else R.drawable.term_regular_border
                    val textColor = EntranceController.getColor(context, if (isTermSelected(term)) R.color.garroro_white else R.color.garroro_red)
                    termViews[index].apply {
                        setBackgroundResource(background)
                        setTextColor(textColor)
                    }
                }
            }
        }
    }

    // The default term, or the first one when none is marked as default.
    private fun List<LoanTerm>.find(): LoanTerm? = find { it.isDefault } ?: firstOrNull()
}
