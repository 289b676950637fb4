// Stand-in for the NetEase IM SDK (com.netease.nimlib): a member of a team.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface TeamMember extends Serializable {
}
