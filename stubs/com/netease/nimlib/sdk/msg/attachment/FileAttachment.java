// Stand-in for the NetEase IM SDK (com.netease.nimlib): attachment carrying a file (local path, md5, url, size).
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (!send && path != null) {
            json.put("path", path);
        }
        json.put("md5", md5);
        json.put("url", url);
        json.put("name", displayName);
        json.put("size", size);
        return json.toJSONString();
    }

    protected void fromJson(com.alibaba.fastjson.JSONObject json) {
        path = json.getString("path");
        md5 = json.getString("md5");
        url = json.getString("url");
        displayName = json.getString("name");
        size = json.containsKey("size") ? json.getLongValue("size") : 0;
    }
}
