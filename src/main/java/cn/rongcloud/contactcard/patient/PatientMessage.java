/*
 * Chat message content for a patient card, registered under the tag ZD:PatientMsg with the
 * ISCOUNTED flag, so the library stores it and counts it as unread. It round-trips two ways.
 * encode and the byte[] constructor exchange UTF-8 JSON whose keys differ from the field names: id
 * travels as userId and imgUrl as portraitUri. writeToParcel and the Parcel constructor pass the
 * same seven values in a fixed order. The sender's UserInfo, held by the MessageContent base
 * class, travels under the key user in JSON and as the last parcel value.
 */
package cn.rongcloud.contactcard.patient;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 患者名片消息，extra 中是患者列表的 JSON
 */
@MessageTag(value = "ZD:PatientMsg", flag = MessageTag.ISCOUNTED)
public class PatientMessage extends MessageContent {
    private static final String TAG = "PatientMessage";

    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;
    private String extra;

    public PatientMessage() {
    }

    /**
     * Uses the same UTF-8 charset as encode. Absent keys stay null because of the null fallback.
     * Malformed JSON is only logged, leaving the object with whatever fields were read before the
     * failure.
     */
    public PatientMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            id = jsonObj.optString("userId", null);
            name = jsonObj.optString("name", null);
            imgUrl = jsonObj.optString("portraitUri", null);
            sendUserId = jsonObj.optString("sendUserId", null);
            sendUserName = jsonObj.optString("sendUserName", null);
            extra = jsonObj.optString("extra", null);
            // A user key that is present but not an object throws JSONException, which is caught
            // below after the plain fields have already been set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // putOpt skips null values, so unset fields are left out rather than written as JSON null,
        // and the byte[] constructor reads them back as null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("userId", id);
            jsonObj.putOpt("name", name);
            jsonObj.putOpt("portraitUri", imgUrl);
            jsonObj.putOpt("sendUserId", sendUserId);
            jsonObj.putOpt("sendUserName", sendUserName);
            jsonObj.putOpt("extra", extra);
            // Adds the user object only when the base class has sender info to serialise.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        // The bytes are produced even when a put failed, so a JSONException yields a partial
        // object rather than no output.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a new field has to be added at the
        // same position in both.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, sendUserName);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. UserInfo comes last and needs
     * its class to be unparcelled.
     */
    public PatientMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        imgUrl = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        sendUserName = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Required by Parcelable; the framework rebuilds messages from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<PatientMessage> CREATOR = new Creator<PatientMessage>() {
        @Override
        public PatientMessage createFromParcel(Parcel source) {
            return new PatientMessage(source);
        }

        @Override
        public PatientMessage[] newArray(int size) {
            return new PatientMessage[size];
        }
    };
}
