// Stand-in for the NetEase IM SDK (com.netease.nimlib): thread (reply) option.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgThreadOption implements Serializable {
}
