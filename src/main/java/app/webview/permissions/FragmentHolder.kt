/*
 * Holds one DravoLixFragment3 reference, fixed at construction, with no other state.
 */
package app.webview.permissions

import web.miniapp.DravoLixFragment3

internal class FragmentHolder(internal val dravoLixFragment3: DravoLixFragment3)
