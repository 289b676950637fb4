/*
 * Holds a remembered PIN together with the time it was saved and a keep window measured in days.
 * The PIN is kept in plain form and in a Base64 form, and the plain form is decoded from the
 * Base64 one when needed. The bean is saved and restored with Gson. pinValid compares the saved
 * time with the current time and, once the window has passed, removes the "savePin" and
 * "savePinSafe" entries from PrefsStore.
 */
package cn.org.bjca.sdk.core.inner.bean;

import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class PinRememberBean implements Serializable {

    @Expose
    private static final long serialVersionUID = -1790695686836165932L;

    private String pin;

    private String pinSafe;

    /**
     * Fields marked transient are skipped by both Gson and Java serialization, so only pin,
     * pinSafe, saveTime and keepDay are stored.
     */
    private transient final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    private String saveTime;

    /**
     * Defaults to one day. DAY_ONE and DAY_SEVEN are the values meant for setKeepDay.
     */
    private int keepDay = 1;

    public final transient int DAY_ONE = 1;
    public final transient int DAY_SEVEN = 7;
    
    

    public String getPinSafe() {
	return pinSafe;
    }

    public void setPinSafe(String pinSafe) {
	this.pinSafe = pinSafe;
    }

    public String getPin() {
	// Decodes only when pin is empty and then caches the result in pin. The bytes become a String
	// using the platform default charset.
	if (TextUtils.isEmpty(pin)) {
	    byte[] buffer = Base64.decode(getPinSafe(), Base64.DEFAULT);
	    String decodePin = new String(buffer);

	    this.pin = decodePin;
	}
	return pin;
    }

    public void setPin(String pin) {
	this.pin = pin;
    }

    public String getSaveTime() {
	return saveTime;
    }

    public void setSaveTime(String saveTime) {
	this.saveTime = saveTime;
    }

    public void setKeepDay(int keepDay) {
	this.keepDay = keepDay;
    }

    public String getGson() {
	Gson gson = new Gson();

	return gson.toJson(this);
    }

    public boolean pinValid() {
	// 校验是否需要重新输入
	if (TextUtils.isEmpty(getPin())) {
	    return false;
	}

	long bT;
	long nowT;
	try {
	    // 获取保存到现在的时间
	    Date timeBegin = CommUtils.getDate(dateFormat, getSaveTime());
	    nowT = new Date().getTime();
	    bT = timeBegin.getTime();
	} catch (Exception e) {
	    // 有可能时间解析错误
	    Logs.e("pinValid", e);
	    return false;
	}

	// The name is reused: the value is seconds here, then minutes, then hours. Integer division
	// rounds down, so a gap of 5399 seconds is 89 minutes and then 1 hour.
	long difH = (nowT - bT) / 1000;
	long difM = difH / 60;
	difH = difM / 60;

	// With keepDay 1, a PIN saved 30 hours ago fails because 30 is at least 24. A save time in the
	// future gives a negative gap and fails too.
	if (difH >= keepDay * 24 || difH < 0) {
	    // 超过设置的天数
	    PrefsStore.remove("savePin");
	    PrefsStore.remove("savePinSafe");
	    return false;
	}
	return true;
    }

    public void saveTime() {
	// Uses the same pattern as dateFormat so that pinValid can parse the stored time.
	setSaveTime(CommUtils.getSysTime("yyyy-MM-dd HH:mm:ss"));
    }
}
