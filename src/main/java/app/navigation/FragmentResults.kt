package app.navigation

/**
 * The fragment-result helpers under the name ActionClickListener (kind 22, the photo overview's
 * confirm) sends its result by: [app.ui.dialog.ViewUtils], whose sendResult(bundle, fragment, key)
 * sets the result on the fragment's parent manager.
 */
typealias FragmentResults = app.ui.dialog.ViewUtils
