package files

/**
 * Names of the files the app downloads for sharing: the prefix, then the hash of what the file
 * comes from, then the extension ("payment-ticket" + hash + ".pdf"), as the older barcode dialog
 * names its PDF "payment-barcode${shareUrl.hashCode()}.pdf". The same source always gets the same
 * name, so a second download finds the file already stored.
 */
object FileNames {

    @JvmStatic
    fun makeFileName(hash: Int, prefix: String, extension: String): String = prefix + hash + extension
}
