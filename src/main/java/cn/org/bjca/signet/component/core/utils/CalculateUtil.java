/*
 * Generates and protects the user's keys and signs with them. Private keys come from Bouncy Castle
 * as RSA 2048 or EC on sm2p256v1. Each is encrypted with AES-GCM under a PBKDF2 key derived from
 * the PIN and MSSP id, then stored in a database column picked by algorithm and sign type. Every
 * later use reloads and decrypts that column, so a wrong PIN shows up as a tag failure.
 * Separately, local database values are encrypted under a key derived from a stored seed and the
 * device id.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECPublicKeySpec;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密钥计算工具类：用户密钥生成与PIN保护、证书请求(P10)、签名，以及本地数据库字段加解密
 */
public class CalculateUtil {

    /**
     * One provider instance is passed explicitly to every getInstance call, so it never has to be
     * registered with Security.
     */
    private static final Provider BC = new BouncyCastleProvider();
    /**
     * A single shared SecureRandom supplies random strings, GCM IVs and key generation.
     */
    private static final SecureRandom random = new SecureRandom();
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Each character is drawn uniformly from the 62 letters and digits; a length of zero or less
     * returns an empty string because the loop never runs.
     */
    public static String generateRandom(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 本地数据库加密列：AES-GCM，密钥由本机随机种子与设备标识导出
     */
    public static String signetEncrypt(Context context, String plain) throws Exception {
        // The output is Base64 of a 12-byte IV followed by ciphertext and a 16-byte tag; a 5-byte
        // plaintext gives 12+5+16 = 33 bytes before Base64.
        return StringUtil.base64Encode(aesGcm(Cipher.ENCRYPT_MODE, localKey(context), plain.getBytes("utf-8")));
    }

    public static String signetDecrypt(Context context, String cipherText) throws Exception {
        // Decryption fails with an exception if the seed or device id has changed since
        // encryption, because the derived key then differs and the tag check fails.
        return new String(aesGcm(Cipher.DECRYPT_MODE, localKey(context), StringUtil.base64Decode(cipherText)), "utf-8");
    }

    private static byte[] localKey(Context context) throws Exception {
        String seed = ShareStoreUtil.getInfo(context, "SEED_RANDOM");
        if (StringUtil.isEmpty(seed)) {
            // The seed is created on first use and persisted; losing it makes every earlier
            // encrypted value impossible to decrypt.
            seed = generateRandom(32);
            ShareStoreUtil.setInfo(context, "SEED_RANDOM", seed);
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((seed + DeviceInfoUtil.getDeviceId(context)).getBytes("utf-8"));
        // The first 16 bytes of the SHA-256 hash form an AES-128 key.
        return java.util.Arrays.copyOf(hash, 16);
    }

    /**
     * 加密时输出 IV(12字节)||密文；解密时输入同样格式
     */
    private static byte[] aesGcm(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[12];
            // A fresh random IV on every call avoids reusing a GCM nonce under the same key.
            random.nextBytes(iv);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[12 + body.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(body, 0, out, 12, body.length);
            return out;
        }
        // The first 12 bytes are read as the IV and the rest as ciphertext plus tag; input shorter
        // than 12 bytes fails with an exception.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    private static byte[] pinKey(String pin, String msspID) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // 10000 PBKDF2 iterations with the MSSP id as salt give a 128-bit key, so the same PIN
        // yields a different key for each user.
        return factory.generateSecret(new PBEKeySpec(pin.toCharArray(), msspID.getBytes("utf-8"), 10000, 128)).getEncoded();
    }

    /**
     * 用户私钥以PIN导出的密钥加密保存；PIN错误时解密失败
     */
    public static PrivateKey loadPrivateKey(String stored, String pin, String msspID) throws SignetApiException {
        // An empty column means no key was ever generated for this user and field.
        if (StringUtil.isEmpty(stored)) {
            throw new SignetApiException("0x14300001", "本地无证书");
        }
        try {
            // A null PIN is treated as the empty string rather than causing a
            // NullPointerException.
            byte[] pkcs8 = aesGcm(Cipher.DECRYPT_MODE, pinKey(pin == null ? "" : pin, msspID), StringUtil.base64Decode(stored));
            return BouncyCastleProvider.getPrivateKey(PrivateKeyInfo.getInstance(pkcs8));
        } catch (AEADBadTagException e) {
            throw new SignetApiException("PIN码错误");
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        }
    }

    private static String keyField(String algoPolicy, String signType) {
        // For example, algoPolicy "SHA256withRSA" with signType "auth" gives "_RSA_AUTH_RANDOM";
        // any policy without RSA maps to SM2, and any type other than AUTH maps to SIGN.
        return (algoPolicy.contains("RSA") ? "_RSA_" : "_SM2_") + (signType.equalsIgnoreCase("AUTH") ? "AUTH" : "SIGN") + "_RANDOM";
    }

    /**
     * 按证书策略生成用户密钥对，私钥以PIN保护存入本地库，公钥(Base64 DER)以策略id放入 params 提交服务端
     */
    public static void genParamsWithPolicy(Context context, String otp, String pin, String msspID,
                                           HashMap<String, String> params, CertPolicy certPolicy) throws Exception {
        // Generating a key overwrites any private key already stored under this field.
        PublicKey publicKey = genKey(context, pin, msspID, keyField(certPolicy.getAlgoPolicy(), certPolicy.getSignType()),
                certPolicy.getAlgoPolicy().contains("RSA"));
        // The public key is sent as Base64 of its X.509 SubjectPublicKeyInfo DER, under the policy
        // id.
        params.put(certPolicy.getId(), StringUtil.base64Encode(publicKey.getEncoded()));
    }

    /**
     * 以服务端激活结果中该策略的证书主题生成 PKCS#10 证书请求，用户私钥签名
     */
    public static void genP10withPolicy(Context context, String msspID, String pin, Map<String, String> userActiveResult,
                                        CertPolicy certPolicy, HashMap<String, String> p10Map) throws Exception {
        // This uses the same field mapping as genParamsWithPolicy, so the key generated there is
        // the one that signs here; the subject is looked up by policy id in userActiveResult.
        String field = keyField(certPolicy.getAlgoPolicy(), certPolicy.getSignType());
        PrivateKey privateKey = loadPrivateKey(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, field), pin, msspID);
        p10Map.put(certPolicy.getId(), genP10(privateKey, userActiveResult.get(certPolicy.getId())));
    }

    /**
     * 生成离线签名(SM2)密钥对，私钥以PIN保护存入离线列，返回证书请求
     */
    public static String genOfflineP10(Context context, String msspID, String pin, String subject) throws Exception {
        // The new key replaces any earlier offline key and is immediately reloaded with the same
        // PIN to sign the request.
        genKey(context, pin, msspID, "_SM2_OFFLINE_SIGN_RANDOM", false);
        return genP10(loadPrivateKey(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_SM2_OFFLINE_SIGN_RANDOM"), pin, msspID), subject);
    }

    private static PublicKey genKey(Context context, String pin, String msspID, String field, boolean rsa) throws Exception {
        KeyPairGenerator generator;
        if (rsa) {
            generator = KeyPairGenerator.getInstance("RSA", BC);
            generator.initialize(2048, random);
        } else {
            generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"), random);
        }
        KeyPair keyPair = generator.generateKeyPair();
        byte[] protectedKey = aesGcm(Cipher.ENCRYPT_MODE, pinKey(pin, msspID), keyPair.getPrivate().getEncoded());
        CoreDataBaseDao.getDaoInstance(context).updateInfo(msspID, field, StringUtil.base64Encode(protectedKey));
        return keyPair.getPublic();
    }

    private static String genP10(PrivateKey privateKey, String subject) throws Exception {
        // Any key that is not a Bouncy Castle EC key is treated as RSA.
        boolean rsa = !(privateKey instanceof BCECPrivateKey);
        CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(subject),
                SubjectPublicKeyInfo.getInstance(publicKeyOf(privateKey).getEncoded()), new DERSet());
        Signature signature = Signature.getInstance(rsa ? "SHA256withRSA" : "SM3withSM2", BC);
        signature.initSign(privateKey);
        signature.update(info.getEncoded("DER"));
        AlgorithmIdentifier algId = rsa ? new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
                : new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        return StringUtil.base64Encode(new CertificationRequest(info, algId, new DERBitString(signature.sign())).getEncoded("DER"));
    }

    private static PublicKey publicKeyOf(PrivateKey privateKey) throws Exception {
        if (privateKey instanceof BCECPrivateKey) {
            BCECPrivateKey key = (BCECPrivateKey) privateKey;
            return KeyFactory.getInstance("EC", BC).generatePublic(
                    new ECPublicKeySpec(key.getParameters().getG().multiply(key.getD()).normalize(), key.getParameters()));
        }
        // The RSA public key is rebuilt from the modulus and public exponent, so the key must be a
        // CRT key or the cast fails.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) privateKey;
        return KeyFactory.getInstance("RSA", BC).generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
    }

    /**
     * 用PIN解开用户私钥，逐条签署待签数据(CLEAR_DATA 为原文，否则为摘要)，返回带签名值的列表
     */
    public static List<SignDataInfos> signDataFinish(Context context, List<SignDataInfos> signDataInfos, String algoPolicy,
                                                     String signType, String dataType, String msspID, String pin) throws SignetApiException {
        // A wrong PIN or a missing key fails here, before any item is signed.
        PrivateKey privateKey = loadPrivateKey(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, keyField(algoPolicy, signType)), pin, msspID);
        List<SignDataInfos> result = new ArrayList<SignDataInfos>();
        try {
            for (SignDataInfos info : signDataInfos) {
                byte[] data = StringUtil.base64Decode(info.getData());
                byte[] signValue;
                // Any dataType containing HASH treats the decoded data as a precomputed digest; a
                // null or other type signs the decoded bytes whole.
                if (dataType != null && dataType.contains("HASH")) {
                    signValue = signDigest(privateKey, algoPolicy, data);
                } else {
                    // For policies without SM2, the policy string itself is used as the JCA
                    // algorithm name, for example SHA256withRSA.
                    Signature signature = Signature.getInstance(algoPolicy.contains("SM2") ? "SM3withSM2" : algoPolicy, BC);
                    signature.initSign(privateKey);
                    signature.update(data);
                    signValue = signature.sign();
                }
                // A new object is built for each item, so the input list is left unchanged; every
                // field except the signature is copied over.
                SignDataInfos signed = new SignDataInfos();
                signed.setSignDataJobID(info.getSignDataJobID());
                signed.setBusinessId(info.getBusinessId());
                signed.setData(info.getData());
                signed.setSignParame(info.getSignParame());
                signed.setSignature(StringUtil.base64Encode(signValue));
                result.add(signed);
            }
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        }
        return result;
    }

    /**
     * 签署文档摘要(Base64)，返回签名值
     */
    public static byte[] signDocuFinish(Context context, String signAlgo, String hash, String pin, String msspID) throws SignetApiException {
        // Document signing always uses the SIGN key for the algorithm, never the AUTH key.
        PrivateKey privateKey = loadPrivateKey(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, keyField(signAlgo, "SIGN")), pin, msspID);
        try {
            return signDigest(privateKey, signAlgo, StringUtil.base64Decode(hash));
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        }
    }

    private static byte[] signDigest(PrivateKey privateKey, String algoPolicy, byte[] digest) throws Exception {
        if (privateKey instanceof BCECPrivateKey) {
            return CertUtil.sm2SignDigest(((BCECPrivateKey) privateKey).getD(), digest);
        }
        // RSA takes the hash name from the text before "with"; for example, SHA256withRSA gives
        // SHA256.
        return CertUtil.rsaSignDigest(privateKey, algoPolicy.split("with")[0], digest);
    }

    /**
     * 在 AndroidKeyStore 中生成指纹免密使用的AES密钥(别名 mytestkey+msspID)，已存在时不重复生成
     */
    public static void generateKey(Handler handler, String msspID) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) must be called before the AndroidKeyStore can be queried.
        keyStore.load(null);
        // Returning early keeps the existing key for this msspID instead of replacing it.
        if (keyStore.containsAlias("mytestkey" + msspID)) {
            return;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is restricted to CBC with PKCS7 padding, so a Cipher using any other mode or
        // padding will fail to initialise with it.
        keyGenerator.init(new KeyGenParameterSpec.Builder("mytestkey" + msspID,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        keyGenerator.generateKey();
    }
}
