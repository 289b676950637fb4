// Stand-in for the NetEase IM SDK (com.netease.nimlib): per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
}
