// Stand-in for the BJCA MSSP JCE provider (cn.org.bjca.mssp.msspjce): a JCA provider named "MSSP" whose
// X.509 certificate factory (SM2 and RSA certificates) is BouncyCastle's.
package cn.org.bjca.mssp.msspjce.jce.provider;

import java.security.Provider;

public class MSSPProvider extends Provider {

    public MSSPProvider() {
        super("MSSP", 1.0, "MSSP provider (BouncyCastle based stand-in)");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        put("Alg.Alias.CertificateFactory.X509", "X.509");
    }
}
