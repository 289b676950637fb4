// Stand-in for DCloud uni-app io.dcloud.feature.uniapp.UniSDKEngine: the registry of native modules by name.
package io.dcloud.feature.uniapp;

import com.taobao.weex.common.WXException;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> MODULES = new HashMap<>();

    public static synchronized void registerModule(String moduleName, Class<? extends UniModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        try {
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException(moduleClass.getName() + " has no public no-argument constructor");
        }
        MODULES.put(moduleName, moduleClass);
    }

    static synchronized Class<? extends UniModule> getModule(String moduleName) {
        return MODULES.get(moduleName);
    }
}
