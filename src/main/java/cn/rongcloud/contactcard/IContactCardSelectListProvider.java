/*
 * Callback the card plugin invokes on click, passing the request code, host fragment, input
 * extension and plugin to the implementer.
 */
package cn.rongcloud.contactcard;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contactcard.patient.PatientCardPlugin;

import io.rong.imkit.RongExtension;

/**
 * 名片插件点击后，由使用方打开选择列表
 */
public interface IContactCardSelectListProvider {
    void onContactPluginClick(int requestCode, Fragment currentFragment, RongExtension extension, PatientCardPlugin pluginModule);
}
