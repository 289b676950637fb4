// Stand-in for the BJCA WSecurityEngine (cn.org.bjca.wsecx): init registers BouncyCastle, which does the
// engine's SM2/SM3/SM4 work here, as a JCA provider.
package cn.org.bjca.wsecx.outter;

import android.content.Context;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

public class WSecurityEnginePackage {

    public static void init(Context context) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
