/*
 * Read-only reply returning a fileId string beside the inherited errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/uploadfile 响应
 */
public class UploadIDPicResponse extends MsspResponseBase {
    private String fileId;

    public String getFileId() {
        return fileId;
    }
}
