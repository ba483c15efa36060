/*
 * Indexes CA certificates by subject name so a certificate's issuer can be found. The constructor
 * groups the given certificates into insertion-ordered sets keyed by subject principal. The lookup
 * takes the set matching the certificate's issuer name and returns the first member whose public
 * key verifies the signature. Equality and hash come from the map, so two indexes with equal
 * contents compare equal.
 */
package app.net.tls;

import java.security.cert.X509Certificate;
import okhttp3.internal.tls.TrustRootIndex;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedIssuerMap implements TrustRootIndex {

  public final LinkedHashMap issuersByPrincipal;

  public TrustedIssuerMap(X509Certificate... caCerts) {
    LinkedHashMap map = new LinkedHashMap();
    for (X509Certificate caCert : caCerts) {
      X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
      Object value = map.get(subjectX500Principal);
      // The first certificate with a given subject creates its set and later ones join it; equal
      // certificates are kept only once.
      if (value == null) {
        value = new LinkedHashSet();
        map.put(subjectX500Principal, value);
      }

      ((Set) value).add(caCert);
    }

    this.issuersByPrincipal = map;
  }

  @Override
  public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
    Iterable issuers = (Set) this.issuersByPrincipal.get(cert.getIssuerX500Principal());
    // No CA has that subject name, so there is no issuer.
    if (issuers == null) {
      return null;
    }
    // The first certificate with the issuer's name whose key verifies the signature
    for (Object candidate : issuers) {
      X509Certificate issuer = (X509Certificate) candidate;
      try {
        cert.verify(issuer.getPublicKey());
        return issuer;
      } catch (Exception ignored) {
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object other) {
    return other == this || other instanceof TrustedIssuerMap && ((TrustedIssuerMap) other).issuersByPrincipal.equals(this.issuersByPrincipal);
  }

  @Override
  public int hashCode() {
    return this.issuersByPrincipal.hashCode();
  }
}
