/*
 * Performs raw signing on precomputed digests for SM2 and RSA, plus offline signing, which loads
 * the PIN-protected offline key and hashes the data itself. SM2 signatures are computed directly
 * from the curve equations and returned as a DER sequence of r and s. RSA signatures wrap the
 * digest in a DigestInfo and encrypt it with the private key under PKCS#1 v1.5 padding.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.msspjce.jcajce.provider.asymmetric.util.SM2Util;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * 证书与离线签名工具类
 */
public class CertUtil {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 离线签名：用离线私钥(randomKey 列，PIN加密保存)签名，返回Base64签名值
     */
    public static String genOfflineSign(Context context, String signData, String algoPolicy, String signCertType,
                                        String userPin, String msspID, String randomKey) throws Exception {
        PrivateKey privateKey = CalculateUtil.loadPrivateKey(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, randomKey), userPin, msspID);
        byte[] data = signData.getBytes("utf-8");
        // The column name decides the algorithm: a name containing SM2 must hold an EC key, or the
        // cast fails.
        if (randomKey.contains("SM2")) {
            BCECPrivateKey key = (BCECPrivateKey) privateKey;
            ECPoint point = SEMSM2Util.SM2_CURVE.getG().multiply(key.getD()).normalize();
            // The SM2 digest takes the signer's public point, derived here as d·G, so the
            // signature only matches that key.
            return StringUtil.base64Encode(sm2SignDigest(key.getD(), SM2Util.SM3ForSignature(data, point)));
        }
        // For example, SHA1withRSA gives SHA1, which is used both to hash and to label the
        // DigestInfo.
        String hashAlg = algoPolicy.split("with")[0];
        return StringUtil.base64Encode(rsaSignDigest(privateKey, hashAlg, CipherUtil.hash(hashAlg, data)));
    }

    /**
     * SM2签名(已计算好的 e)，返回 DER 编码的 (r,s)
     */
    public static byte[] sm2SignDigest(BigInteger d, byte[] digest) throws Exception {
        BigInteger n = SEMSM2Util.SM2_CURVE.getN();
        BigInteger e = new BigInteger(1, digest);
        while (true) {
            // k must lie in [1, n-1]; draws outside that range are discarded and drawn again.
            BigInteger k = new BigInteger(n.bitLength(), random);
            if (k.signum() == 0 || k.compareTo(n) >= 0) {
                continue;
            }
            BigInteger x1 = SEMSM2Util.SM2_CURVE.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            BigInteger r = e.add(x1).mod(n);
            // r must be nonzero and r+k must differ from n, otherwise a new k is drawn.
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            // s = (1+d)^-1 · (k − r·d) mod n; the final mod keeps s non-negative even when k − r·d
            // is negative.
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() == 0) {
                continue;
            }
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new ASN1Integer(r));
            v.add(new ASN1Integer(s));
            return new DERSequence(v).getEncoded();
        }
    }

    /**
     * RSA PKCS#1 v1.5 签名(已计算好的摘要)
     */
    public static byte[] rsaSignDigest(PrivateKey privateKey, String hashAlg, byte[] digest) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // The digest is wrapped in a DigestInfo before padding, so verifiers can check which hash
        // was used.
        return cipher.doFinal(packDigestInfo(hashAlg, digest));
    }

    /**
     * DER 编码的 DigestInfo；hashAlg 为 SHA1 或 SHA256
     */
    public static byte[] packDigestInfo(String hashAlg, byte[] digest) throws Exception {
        // Any name other than SHA1, ignoring case, is encoded as SHA-256.
        AlgorithmIdentifier algId = hashAlg.equalsIgnoreCase("SHA1")
                ? new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, DERNull.INSTANCE)
                : new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
        return new DigestInfo(algId, digest).getEncoded("DER");
    }

    /**
     * PKCS#1 v1.5 签名填充：00 01 FF..FF 00 || data，长度为模长
     */
    public static byte[] pkcs1EncodingForSign(byte[] data, int modulusBitLength) throws SignetApiException {
        // k is the modulus length in bytes, rounded up; 2048 bits gives 256.
        int k = (modulusBitLength + 7) / 8;
        // At least 11 bytes are needed for 00 01, eight FF bytes and the 00 separator, so with k =
        // 256 the data may be at most 245 bytes.
        if (data.length > k - 11) {
            throw new SignetApiException("0x12100000", "参数异常 : 签名数据过长");
        }
        byte[] out = new byte[k];
        out[1] = 0x01;
        // out[0] and the separator stay zero from array initialisation; with k = 256 and 51 bytes
        // of data, FF fills indices 2 to 203, index 204 is the separator, and the data starts at
        // 205.
        for (int i = 2; i < k - data.length - 1; i++) {
            out[i] = (byte) 0xFF;
        }
        System.arraycopy(data, 0, out, k - data.length, data.length);
        return out;
    }
}
