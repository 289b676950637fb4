// Stand-in for DCloud UniMP io.dcloud.feature.unimp.config.UniMPOpenConfiguration: how to open a mini program.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String redirectPath;
    public JSONObject extraData = new JSONObject();
    public Class<?> splashClass;
}
