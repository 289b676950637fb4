// Stand-in for the BJCA MSSP client algorithm library (cn.org.bjca.mssp.clientalg): SM2 public key point and
// verification of an SM2 signature (DER r,s) over a precomputed digest e = SM3(Z || M), done with BouncyCastle math.
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.PublicKey;

public class SEMSM2Util {

    public static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");

    /** The public key point of an SM2 public key (any provider's encoding). */
    public static ECPoint getPoint(PublicKey publicKey) {
        SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
        return SM2_CURVE.getCurve().decodePoint(info.getPublicKeyData().getBytes());
    }

    public static boolean verify(PublicKey publicKey, byte[] signature, byte[] digest) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(signature);
            BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
            BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
            BigInteger n = SM2_CURVE.getN();
            if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
                return false;
            }
            BigInteger t = r.add(s).mod(n);
            if (t.signum() == 0) {
                return false;
            }
            ECPoint p = SM2_CURVE.getG().multiply(s).add(getPoint(publicKey).multiply(t)).normalize();
            BigInteger e = new BigInteger(1, digest);
            return e.add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
