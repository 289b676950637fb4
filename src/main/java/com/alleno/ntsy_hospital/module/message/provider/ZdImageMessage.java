package com.alleno.ntsy_hospital.module.message.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.b_2;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息
 */
@MessageTag(value = "RC:ImgMsg", flag = 3, messageHandler = c.class)
public class ZdImageMessage extends ImageMessage {

    /**
     * Extra local path carried by this subclass; encode writes it under "zdLocalPath" and the
     * Parcel copy keeps it.
     */
    private Uri mZdLocalPath;

    /**
     * Never set to true in this class, so "exp" is written only if something else flips it.
     */
    private boolean mUpLoadExp = false;
    private Uri mThumUri;

    public ZdImageMessage() {
    }

    /**
     * getter
     * @return 缩略图 uri.
     */
    @Override
    public Uri a() {
        return mThumUri;
    }

    @Override
    public boolean b() {
        return fullImage;
    }

    /**
     * setter
     * @param thumUri 缩略图 uri.
     */
    @Override
    public void a(Uri thumUri) {
        mThumUri = thumUri;
    }

    /**
     * getter
     * @return 本地 uri.
     */
    @Override
    public Uri c() {
        // Delegates to g(), the same getter encode uses for "localPath".
        return g();
    }

    /**
     * setter
     * @param remoteUri 远程 uri.
     */
    @Override
    public void b(Uri remoteUri) {
        f(remoteUri);
    }

    /**
     * getter
     * @return 远程 uri.
     */
    @Override
    public Uri d() {
        return h();
    }


    /**
     * setter
     * @param localUri 本地 uri.
     */
    @Override
    public void c(Uri localUri) {
        e(localUri);
    }

    private String mBase64;

    /**
     * Package-private and written on every encode as "isFull", true or false.
     */
    boolean fullImage;

    @Override
    public void a(String mBase64) {
        this.mBase64 = mBase64;
    }

    @Override
    public String e() {
        return mBase64;
    }




    public Uri getZdLocalPath() {
        return mZdLocalPath;
    }

    public ZdImageMessage setZdLocalPath(Uri zdLocalPath) {
        mZdLocalPath = zdLocalPath;
        return this;
    }

    /**
     * 生成一个 JSON 结构的 byte 数组, 包含当前图片消息的属性值.
     */
    @Override
    public byte[] encode() {
        // Keys are added only when their value is present, except "isFull", which is always
        // written.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mBase64)) {
                jsonObj.put("content", mBase64);
            } else {
                // The "content" key is left out when no Base64 thumbnail is set; only a log entry
                // is made.
                io.rong.common.c.a("ImageMessage", "缩略图为空，请检查构造图片消息的地址");
            }

            if (h() != null) {
                jsonObj.put("imageUri", h().toString());
            }

            if (c() != null) {
                jsonObj.put("localPath", c().toString());
            }

            if (getZdLocalPath() != null) {
                jsonObj.put("zdLocalPath", getZdLocalPath().toString());
            }

            if (mUpLoadExp){
                jsonObj.put("exp", true);
            }

            jsonObj.put("isFull",fullImage);
            if (!TextUtils.isEmpty(i()))
                jsonObj.put("extra", i());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            io.rong.common.c.d("JSONException", e.getMessage());
        }

        // The thumbnail string is cleared after each encode, so a second encode has no "content"
        // unless a(String) is called again.
        mBase64 = null;

        return jsonObj.toString().getBytes();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor exactly: extra, local uri, remote uri,
     * thumbnail, user, full flag, zd path.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        b_2.a(dest, i());
        b_2.a(dest, g());
        b_2.a(dest, h());
        b_2.a(dest, mThumUri);
        b_2.a(dest, getUserInfo());
        b_2.a(dest, fullImage?1:0);
        b_2.a(dest, getZdLocalPath());
    }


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
     * Reads fields back in the same order writeToParcel wrote them; changing either order alone
     * corrupts every field after the change.
     */
    public ZdImageMessage(Parcel in) {
        c(b_2.d(in));
        f(b_2.a(in, Uri.class));
        e(b_2.a(in, Uri.class));
        mThumUri = b_2.a(in, Uri.class);
        setUserInfo((UserInfo) b_2.a(in, UserInfo.class));
        // The full flag travels as an int, 1 for true and 0 for false.
        fullImage = b_2.b(in)==1;
        setZdLocalPath(b_2.a(in, Uri.class));
    }
}
