// Stand-in for the NetEase IM SDK (com.netease.nimlib): result codes passed to RequestCallback.onFailed.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** 用户名或密码错误 */
    int RES_EPASSWORD = 302;
    /** 被接收方拒绝 / 不在群内 */
    int RES_ENONEXIST = 404;
    int RES_EUNEXIST = 414;
    int RES_TEAM_ENOTEXIST = 803;
    int RES_TEAM_ENOTMEMBER = 804;
    int RES_EXCEPTION = 1000;
}
