package app.globalsearch.view

import android.view.View
import app.config3.SearchItem
import app.search.chips.DataLoadListener
import app.search.chips.StateListener
import app.search.chips.UpdateListener
import search.SectionSearchQuery

/**
 * One section of the global search screen as its fragment drives it (SectionFragment), whichever
 * widget shows it: results (SearchSectionWidget), suggestions (SearchSuggestWidget), all sections.
 */
interface SectionView {
    fun findItemAt(position: Int): SearchItem?
    fun setSectionData(sectionData: SectionSearchQuery?)
    fun setVisibility(isVisible: Boolean)
    fun setActionLabel(listener: View.OnClickListener, actionLabel: String?)
    fun setOnSectionCompletionSelectedListener(listener: DataLoadListener)
    fun setOnSectionItemSelectedListener(listener: StateListener)
    fun setOnSectionSuggestSelectedListener(listener: UpdateListener)
    fun setCompletionData(data: SectionSearchQuery?)
    fun setSuggestData(data: SectionSearchQuery?)
}
