// Stand-in for the BJCA MSSP client algorithm library (cn.org.bjca.mssp.clientalg): byte array helpers.
package cn.org.bjca.mssp.clientalg.util;

import java.util.Arrays;

public class ByteArrayUtil {

    public static boolean equalValue(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
