/*
 * Handles language sheet events: kind 0 submits a collected item list to the adapter, and any
 * other kind applies a tapped language.
 */
package factory2

import app.image3.BundleUtils
import app.language.LanguageUiModel
import app.language.LanguageUiModel.Companion.withSelection
import app.ui.dialog.ViewUtils

class LocaleSelectionHandler(
    val fragment: LanguageBackdropFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                fragment.languageAdapter.submitList(p1 as List<LanguageUiModel>)
                Unit
            }

            else -> {
                val selectedLanguage = p1 as LanguageUiModel
                with(fragment) {
                    with(viewModel.value) {
                        // Items are matched by locale code. The tapped item becomes selected and
                        // any other selected item is cleared, so [en selected, ru] with ru tapped
                        // becomes [en, ru selected]. The list is replaced as a whole, so the
                        // collector sees a new value.
                        this.items.value = this.items.value.map {
                            if (it.locale.code == selectedLanguage.locale.code) {
                                it.withSelection(true)
                            } else if (it.isSelected) {
                                it.withSelection(false)
                            } else {
                                it
                            }
                        }
                    }

                    // The chosen model is sent as a fragment result under
                    // "language_backdrop_request_key" only after the list has been updated.
                    ViewUtils.sendFragmentResult(
                        BundleUtils.bundleOf("language_backdrop_result_key_resultKey" to selectedLanguage),
                        this,
                        "language_backdrop_request_key"
                    )
                }
                Unit
            }
        }
    }
}
