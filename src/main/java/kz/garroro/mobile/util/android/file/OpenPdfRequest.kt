/*
 * Opens a PDF by fixing the MIME type to application/pdf, and unlike its parent, it defaults
 * saveOnlyOneFileToDir to true.
 */
package kz.garroro.mobile.util.android.file

import kz.garroro.mobile.core.Actor

class OpenPdfRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirname: String? = null,
        saveOnlyOneFileToDir: Boolean? = true
) : AbstractOpenFileRequest(actor, url, fileName, dirname, "application/pdf", saveOnlyOneFileToDir)
