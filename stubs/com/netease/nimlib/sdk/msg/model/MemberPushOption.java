// Stand-in for the NetEase IM SDK (com.netease.nimlib): team member push option.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
}
