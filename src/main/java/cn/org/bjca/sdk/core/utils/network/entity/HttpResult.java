/*
 * Immutable pair of HTTP status and body text. The request task stores -1 with empty content when
 * no response was read.
 */
package cn.org.bjca.sdk.core.utils.network.entity;

/**
 * HTTP 状态码与响应内容
 */
public class HttpResult {

    private final int status;
    private final String content;

    public HttpResult(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
