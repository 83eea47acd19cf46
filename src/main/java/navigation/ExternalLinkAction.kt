/*
 * Subclass of ViewFinder that only stores a URL string.
 */
package navigation

import app.core2.ViewFinder

internal class ExternalLinkAction(
    val launchUrl: String
) : ViewFinder()
