// Stand-in for the BJCA MSSP client algorithm library (cn.org.bjca.mssp.clientalg): big integer encodings.
package cn.org.bjca.mssp.clientalg.util;

import java.math.BigInteger;

public class EncodeUtil {

    /** Unsigned big-endian value of the bytes. */
    public static BigInteger byteArray2BigInteger(byte[] data) {
        return new BigInteger(1, data);
    }

    /** Unsigned big-endian bytes, left-padded with zeros to length. */
    public static byte[] bigInteger2ByteArray(BigInteger value, int length) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, out, length - copy, copy);
        return out;
    }
}
