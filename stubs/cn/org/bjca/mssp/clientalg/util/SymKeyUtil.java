// Stand-in for the BJCA MSSP client algorithm library (cn.org.bjca.mssp.clientalg): protects a PIN before it
// is sent to the MSSP server. The PIN never leaves the device in clear: it is sent as Base64(SM3("MSSP-PIN" || pin)).
package cn.org.bjca.mssp.clientalg.util;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class SymKeyUtil {

    public static String encPin(String pin) throws NoSuchAlgorithmException {
        return Base64.getEncoder().encodeToString(CipherUtil.hash("SM3", ("MSSP-PIN" + pin).getBytes(StandardCharsets.UTF_8)));
    }
}
