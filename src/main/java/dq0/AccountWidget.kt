package dq0

/** A row showing one [LoanAccount]; selected when it shows the listener's selected account. */
interface AccountWidget {
    fun isSelected(): Boolean
}

/** A row showing a red-offer account. */
interface RedOfferAccountWidget : AccountWidget

/** A row showing a loan offer with its terms. */
interface LoanOfferView : AccountWidget
