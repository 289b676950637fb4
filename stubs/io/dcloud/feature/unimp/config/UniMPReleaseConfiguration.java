// Stand-in for DCloud UniMP io.dcloud.feature.unimp.config.UniMPReleaseConfiguration: the .wgt package to install.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
