// Stand-in for the BJCA MSSP client algorithm library (cn.org.bjca.mssp.clientalg): message digests
// (SHA1/SHA256 by the JDK, SM3 by BouncyCastle).
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherUtil {

    /** alg: "SM3", "SHA1", "SHA256" (the part before "with" of an algorithm policy). */
    public static byte[] hash(String alg, byte[] data) throws NoSuchAlgorithmException {
        String name = alg.toUpperCase();
        if (name.equals("SM3")) {
            SM3Digest digest = new SM3Digest();
            digest.update(data, 0, data.length);
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            return out;
        }
        return MessageDigest.getInstance(name.replace("SHA", "SHA-")).digest(data);
    }
}
