package app.files

import androidx.fragment.app.Fragment
import app.document.tasks.CacheDirectory

/**
 * Opens [fileName], already in the cache directory, from [fragment] with [title] over the chooser
 * (the receipt share's cached-file path): [CacheDirectory.openDocument] under its own name.
 */
internal fun CacheDirectory.openCachedFile(fragment: Fragment, title: String, fileName: String) =
    openDocument(fragment, fileName, title = title)
