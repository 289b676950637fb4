// Stand-in for the NetEase IM SDK (com.netease.nimlib): anti-spam option.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
}
