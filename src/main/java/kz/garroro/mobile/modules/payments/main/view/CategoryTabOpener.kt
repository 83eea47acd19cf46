/*
 * Declares one no-argument callback, openCategoryTab, for implementers to open a category tab.
 */
package kz.garroro.mobile.modules.payments.main.view

interface CategoryTabOpener {
    fun openCategoryTab()
}
