/*
 * Encrypts and decrypts local strings with one built-in RSA key pair. The private key is parsed
 * once from the embedded PKCS#8 text, and the public key is rebuilt from its modulus and public
 * exponent. encode encrypts UTF-8 bytes with the public key in chunks and base64-encodes the
 * joined output; decode reverses this with the private key. Both return an empty string on empty
 * input or on any failure, so callers cannot tell "nothing stored" from "could not decrypt".
 */
package cn.org.bjca.sdk.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 本地数据 RSA 加解密（分段，PKCS#1 填充），密文为 base64
 */
public final class RSAUtil {

    /**
     * Base64 PKCS#8 private key. The matching public key is derived from it and is not stored
     * separately.
     */
    private static final String PRIVATE_KEY =
            "MIICmdGMUVHLCicbcqzZ1m2OQNZIMNXOKnMiypHrQcNCLpHTZVs/eo0rD2bsrbBjUXCtkSxmXh2JtmfjPNVFGA+6jMVEfPv4"
            + "O7dPFfQmHg+q2/LKuItQ+IvIzhAKlLNC2VyVJAjFfI2anXFdDbu/hmhP4C3T5VXZIOYw4esqJ7DuSPrslm99S8uKw2KjKxn/"
            + "Y7aK1aCVNaaQk+I9C3/5zB71SYQXLuLTNYYOyCSPkAEiFMqtS13Fteeput5b8wajz1ya4CmKVbISfDoav+lbjBdTwMxKe8JQ"
            + "LlJyf+7f6jszSL9Qi96tp24zVvMnpILc+nfQtJfK6DiHUMrSzCHwaknbxvcEoFfqMFp7IL776pxh5or8zS/m3SPIrp+ZJ42Z"
            + "jeQPnGQITTKVSNkAksKUDGlef2kVrKlQV365i07zGvBEsT+CFS9ZqxId1cCMahGugn3E6Txi/KbVtW9+tD3fcxIPn0K3dPoj"
            + "FSCsuWkCSL1GGVNY/YE30VirclbghyND4XtN456vF9mkU73Sqxol2+K380rBqP/AXtA51dQ5pPvZ2IqgpVvYEZEj1fX0y4Gx"
            + "KUMzZhCMj+W8FP87eIimjcvlQjxjNpK/qGQYU0Q6Hrmr13CH/Sgda4lIS5YZvLmygjb0/t4XhKbGCXQgyRo2N2qRd/FLGOBR"
            + "NC49d17guTLUleu6O1Uqg27oVJDFGPlI5LJQFm1MSDAewyylB60s6jIR7otvD4Ve4s4LtUHtJdd4ITPni2MFAxBKif96CXlV"
            + "c5Xz1bEAWvmZaQkcJjUlWbcEqk2wr1m9sDkouk4e/tw9XqB4g79Lf/EIkbn0pSmE+B6enFsf8mxL9v==";

    private static RSAPrivateCrtKey privateKey;
    private static Key publicKey;

    /**
     * Both keys are set together under the class lock, so a non-null privateKey means publicKey is
     * ready too.
     */
    private static synchronized void loadKeys() throws Exception {
        if (privateKey == null) {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            privateKey = (RSAPrivateCrtKey) factory.generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
            publicKey = factory.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
        }
    }

    /**
     * Splits the input into block-sized slices and runs each through its own doFinal, joining the
     * outputs. For example, 300 plaintext bytes with block 117 become slices of 117, 117 and 66
     * bytes, and each slice yields one modulus-sized ciphertext block.
     */
    private static byte[] doFinal(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }

    public static String encode(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            loadKeys();
            // 117 is the largest plaintext that PKCS#1 v1.5 padding fits into a 128-byte modulus
            // (128 − 11). NO_WRAP keeps the text on one line.
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, publicKey, plain.getBytes("UTF-8"), 117), Base64.NO_WRAP);
        } catch (Exception e) {
            Logs.e("RSAUtil.encode", e);
            return "";
        }
    }

    /**
     * 解密失败（如非本工具加密的数据）时返回空串
     */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            loadKeys();
            // Ciphertext is read in 128-byte blocks, one for each encrypted slice. A length that
            // is not a multiple of 128, or padding that does not check out, fails and yields "".
            return new String(doFinal(Cipher.DECRYPT_MODE, privateKey, Base64.decode(encoded, Base64.DEFAULT), 128), "UTF-8");
        } catch (Exception e) {
            Logs.e("RSAUtil.decode", e);
            return "";
        }
    }
}
