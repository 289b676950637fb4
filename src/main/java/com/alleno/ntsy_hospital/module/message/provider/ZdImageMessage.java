/*
 * Extends RongCloud's ImageMessage under the "RC:ImgMsg" tag and keeps its own thumbnail uri,
 * base64 thumbnail, full-image flag and an extra zdLocalPath uri. The local and remote uri
 * accessors are routed onto the parent's localPath and mediaUrl. encode serialises the state to
 * JSON bytes, and writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.alleno.ntsy_hospital.module.message.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.ImageMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息
 */
@MessageTag(value = "RC:ImgMsg", flag = 3, messageHandler = ImageMessageHandler.class)
public class ZdImageMessage extends ImageMessage {

    /**
     * Extra local uri, written to the JSON as "zdLocalPath" and placed last in the parcel.
     */
    private Uri mZdLocalPath;

    /**
     * When true, encode adds "exp": true to the JSON; it starts false and is not parceled.
     */
    private boolean mUpLoadExp = false;
    /**
     * Thumbnail uri kept in this class instead of the parent; it is parceled but never written by
     * encode.
     */
    private Uri mThumUri;

    /**
     * Leaves every field at its default, so fullImage is false and all uris are null until set.
     */
    public ZdImageMessage() {
    }

    /**
     * getter
     * @return 缩略图 uri.
     */
    @Override
    public Uri getThumUri() {
        return mThumUri;
    }

    @Override
    public boolean isFull() {
        // Reads this class's own fullImage copy, which setIsFull and the Parcel constructor keep
        // current.
        return fullImage;
    }

    @Override
    public void setIsFull(boolean isFull) {
        // Updates the parent's value and the local copy together, so the parent and this class's
        // encode and writeToParcel report the same flag.
        super.setIsFull(isFull);
        fullImage = isFull;
    }

    /**
     * setter
     * @param thumUri 缩略图 uri.
     */
    @Override
    public void setThumUri(Uri thumUri) {
        mThumUri = thumUri;
    }

    /**
     * getter
     * @return 本地 uri.
     */
    @Override
    public Uri getLocalUri() {
        // Delegates to getLocalPath(), the same getter encode uses for "localPath".
        return getLocalPath();
    }

    /**
     * setter
     * @param remoteUri 远程 uri.
     */
    @Override
    public void setRemoteUri(Uri remoteUri) {
        // Remote uri is stored as the parent's media URL, the same value encode writes as
        // "imageUri".
        setMediaUrl(remoteUri);
    }

    /**
     * getter
     * @return 远程 uri.
     */
    @Override
    public Uri getRemoteUri() {
        // Returns the parent's media URL, so setRemoteUri and setMediaUrl write the same value.
        return getMediaUrl();
    }


    /**
     * setter
     * @param localUri 本地 uri.
     */
    @Override
    public void setLocalUri(Uri localUri) {
        // Local uri is stored as the parent's local path, which getLocalUri reads back and encode
        // writes as "localPath".
        setLocalPath(localUri);
    }

    /**
     * Base64 thumbnail text written to the JSON as "content"; it is not parceled.
     */
    private String mBase64;

    /**
     * Package-private full-image flag, default false.
     */
    boolean fullImage;

    @Override
    public void setBase64(String mBase64) {
        this.mBase64 = mBase64;
    }

    @Override
    public String getBase64() {
        return mBase64;
    }




    public Uri getZdLocalPath() {
        return mZdLocalPath;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ZdImageMessage setZdLocalPath(Uri zdLocalPath) {
        mZdLocalPath = zdLocalPath;
        return this;
    }

    /**
     * 生成一个 JSON 结构的 byte 数组, 包含当前图片消息的属性值.
     */
    @Override
    public byte[] encode() {
        // Each key is added only when its value is present, except "isFull", which is always
        // written. For example, with only a media URL set, the JSON holds "imageUri" and "isFull":
        // false, and a log line notes the missing thumbnail.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mBase64)) {
                jsonObj.put("content", mBase64);
            } else {
                io.rong.common.RLog.i("ImageMessage", "缩略图为空，请检查构造图片消息的地址");
            }

            if (getMediaUrl() != null) {
                jsonObj.put("imageUri", getMediaUrl().toString());
            }

            if (getLocalUri() != null) {
                jsonObj.put("localPath", getLocalUri().toString());
            }

            if (getZdLocalPath() != null) {
                jsonObj.put("zdLocalPath", getZdLocalPath().toString());
            }

            if (mUpLoadExp){
                jsonObj.put("exp", true);
            }

            jsonObj.put("isFull",fullImage);
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            io.rong.common.RLog.e("JSONException", e.getMessage());
        }

        // The thumbnail string is cleared after each encode, so a second encode has no "content"
        // unless setBase64(String) is called again.
        mBase64 = null;

        // String.getBytes() uses the platform default charset.
        return jsonObj.toString().getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes extra, local path, media URL, thumbnail uri, user info, the full flag as 1 or 0, then
     * zdLocalPath; the Parcel constructor reads in exactly this order, so any change has to be
     * mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, mThumUri);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, fullImage?1:0);
        ParcelUtils.writeToParcel(dest, getZdLocalPath());
    }


    /**
     * Rebuilds instances through the Parcel constructor, so parcel round trips keep only the seven
     * values written by writeToParcel.
     */
    public static final Parcelable.Creator<ZdImageMessage> CREATOR = new Parcelable.Creator<ZdImageMessage>() {

        @Override
        public ZdImageMessage createFromParcel(Parcel source) {
            return new ZdImageMessage(source);
        }

        @Override
        public ZdImageMessage[] newArray(int size) {
            return new ZdImageMessage[size];
        }
    };

    /**
     * Reads values in writeToParcel's order; fullImage becomes true only when the stored int is 1.
     */
    public ZdImageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        mThumUri = ParcelUtils.readFromParcel(in, Uri.class);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
        fullImage = ParcelUtils.readIntFromParcel(in)==1;
        setZdLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
    }
}
