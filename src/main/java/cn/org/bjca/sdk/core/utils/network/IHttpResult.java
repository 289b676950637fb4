/*
 * Main-thread receiver of a finished request: one method for status 200, the other for every other
 * outcome.
 */
package cn.org.bjca.sdk.core.utils.network;

import cn.org.bjca.sdk.core.utils.network.entity.HttpResult;

/**
 * HTTP 请求结果
 */
interface IHttpResult {
    void onSuccess(HttpResult result);

    void onFailure(HttpResult result);
}
