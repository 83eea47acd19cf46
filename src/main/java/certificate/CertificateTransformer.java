/*
 * Single-method contract that takes one X509 certificate and returns a certificate in its place.
 */
package certificate;

import java.security.cert.X509Certificate;

public interface CertificateTransformer {
    X509Certificate transform(X509Certificate x509Certificate);
}
