/*
 * Pairs a section with its index in the popup's filtered list.
 */
package app.barcode.ui

import app.form2.Section

class IndexedOption(
    val option: Section,
    val position: Int,
)
