package app.callbacks

import classpath.JarArchives
import classpath.NavConstants
import paths.PathFactory
import lambdas.IndexedLambda
import java.io.File
import java.net.URI
import java.util.Collections

/**
 * The class loader roots that R8 merged into SwitchedSupplier (Okio's resource file system: its
 * directory roots and the jars named by manifests, kind 22), split out as it stood there. No file
 * builds SwitchedSupplier with kind 22; Okio lists its own roots, so it stays listed.
 */
class ClassLoaderRoots(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            22 -> {
                val navConstants = payload as NavConstants
                val loader = navConstants.classLoader

                // directories
                val dirEntries = Collections.list(loader.getResources("")).mapNotNull { url ->
                    if (url.protocol == "file") {
                        // Only resource roots with the "file" protocol become directory entries.
                        // Roots inside jars are collected from their manifests below.
                        navConstants.fileSystem to PathFactory.fromString(File(url.toURI()).toString())
                    } else null
                }

                // manifests in jars
                val manifestEntries = Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { manifest ->
                    val urlStr = manifest.toString()
                    // Only URLs that point into a jar on the local file system, and that contain
                    // the "!" entry separator, are opened. All other manifest URLs are dropped.
                    if (urlStr.startsWith("jar:file:") && urlStr.indexOf("!") != -1) {
                        val archive = JarArchives.open(
                            PathFactory.fromString(
                                File(URI.create(urlStr.substring(4, urlStr.indexOf("!")))).toString()
                            ),
                            navConstants.fileSystem,
                            IndexedLambda(27)
                        )
                        archive to NavConstants.rootPath
                    } else null
                }

                // Directory entries come before jar entries in the combined list.
                dirEntries + manifestEntries
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
