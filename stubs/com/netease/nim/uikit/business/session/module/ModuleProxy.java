// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): what a session module can ask of its host.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
