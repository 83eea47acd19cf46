package app.deferred

import app.coroutine.resume.Utils
import app.tls.ContentTransform
import app.history5.ItemHolder
import app.tls.ListHolder
import kotlin.jvm.internal.Lambda
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList

/**
 * The certificate chain lambdas that R8 merged into DispatchingLambda (OkHttp internals: a pinned
 * chain cleaned for a host as X509 certificates (kind 12) and a handshake's peer certificates cleaned
 * for the request host (kind 17)), split out as they stood there. No file builds them with those
 * kinds; they stand on copies of OkHttp internals that are not built, so they stay listed.
 */
class CertificateChainLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            12 -> {
                val cert = firstArg as ContentTransform
                val exHolder = thirdArg as String
                val builder = cert.chainCleaner
                // If a chain cleaner is set and returns a non-null chain for this host, that chain
                // replaces the one passed in; if it returns null, the original chain is kept.
                var copy = secondArg as List<Certificate>
                if (builder != null) {
                    val override = builder.clean(exHolder, copy)
                    if (override != null) copy = override
                }
                val block = copy as Iterable<*>
                // The list capacity is taken from the chain's size when that size is known,
                // otherwise a default of 10; every element is cast to X509Certificate, so a
                // certificate of any other type throws.
                val list = ArrayList<X509Certificate>(Utils.collectionSizeOrDefault(block, 10))
                val iter = block.iterator()
                while (iter.hasNext()) {
                    val dc = iter.next() as X509Certificate
                    list.add(dc)
                }
                return list
            }
            17 -> {
                val f = firstArg as ContentTransform
                // This case needs a chain cleaner to be present: a null chainCleaner throws a
                // NullPointerException instead of passing the peer certificates through unchanged.
                val block = f.chainCleaner!!
                val nt = secondArg as ListHolder
                val data = nt.peerCertificates()
                val kt = thirdArg as ItemHolder
                val mntx = kt.url
                // The certificates are cleaned for the host part of the request URL only, not for
                // the full URL.
                return block.clean(mntx.host, data)
            }
        }
        return Unit
    }
}
