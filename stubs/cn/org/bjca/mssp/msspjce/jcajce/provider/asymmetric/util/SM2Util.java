// Stand-in for the BJCA MSSP JCE provider (cn.org.bjca.mssp.msspjce): the SM2 signature digest
// e = SM3(Z || M) with Z from the default user id "1234567812345678" (GB/T 32918), via BouncyCastle.
package cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util;

import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

public class SM2Util {

    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

    public static byte[] SM3ForSignature(byte[] message, ECPoint publicPoint) {
        ECPoint p = publicPoint.normalize();
        SM3Digest digest = new SM3Digest();
        int bits = DEFAULT_USER_ID.length * 8;
        digest.update((byte) (bits >> 8));
        digest.update((byte) bits);
        digest.update(DEFAULT_USER_ID, 0, DEFAULT_USER_ID.length);
        update(digest, SEMSM2Util.SM2_CURVE.getCurve().getA().getEncoded());
        update(digest, SEMSM2Util.SM2_CURVE.getCurve().getB().getEncoded());
        update(digest, SEMSM2Util.SM2_CURVE.getG().getAffineXCoord().getEncoded());
        update(digest, SEMSM2Util.SM2_CURVE.getG().getAffineYCoord().getEncoded());
        update(digest, p.getAffineXCoord().getEncoded());
        update(digest, p.getAffineYCoord().getEncoded());
        byte[] z = new byte[32];
        digest.doFinal(z, 0);
        digest.update(z, 0, z.length);
        digest.update(message, 0, message.length);
        byte[] e = new byte[32];
        digest.doFinal(e, 0);
        return e;
    }

    private static void update(SM3Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
    }
}
