/*
 * Holds a server response as a status, a message and an untyped data payload, and offers ways to
 * read that payload and check the status. getDataList and getDataBean never return null and fall
 * back to empty objects. getDataBean converts a map-like payload by writing it back to JSON with
 * Gson and reading it again as a DataBean.
 */
package cn.org.bjca.sdk.core.inner.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetBean implements Serializable {

    private static final long serialVersionUID = 1360541984622801161L;
    private String status;
    private Object data;
    private String message;

    public NetBean() {
	// By default the status is "0" with a preset message; both are usually overwritten by the
	// parsed response.
	status = "0";
	message = "服务器获取数据失败";
    }

    public NetBean(String status, String message) {
	this.status = status;
	this.message = message;
    }

    public String getStatus() {
	return status;
    }

    public Object getData() {
	return data;
    }

    public List getDataList() {
	if (getData() != null && getData() instanceof List) {
	    return (ArrayList) getData();
	} else {
	    return new ArrayList();
	}
    }

    public DataBean getDataBean() {
	if (getData() != null) {
	    // Scalar and list payloads cannot map onto DataBean's fields, so an empty DataBean is
	    // returned for them.
	    if (getData() instanceof String || getData() instanceof Boolean || getData() instanceof List) {
		return new DataBean();
	    } else {
		Gson gson = new Gson();

		// After Gson parsing, an Object payload is a generic map, so it is turned back into JSON
		// and parsed again to get typed fields.
		String resultJson = gson.toJson(getData());

		DataBean data = gson.fromJson(resultJson, DataBean.class);

		return data;
	    }
	} else {
	    return new DataBean();
	}
    }

    public void setData(Object data) {
	this.data = data;
    }

    public void setStatus(String status) {
	this.status = status;
    }

    public String getMessage() {
	return message;
    }

    public void setMessage(String message) {
	this.message = message;
    }

    public boolean check() {
	// Needs a non-null status; any value other than "0" counts as failure.
	if (status.equals("0")) {
	    return true;
	} else {
	    return false;
	}
    }

    public boolean check(String similar) {
	if (status.equals(similar)) {
	    return true;
	} else {
	    return false;
	}
    }

    public String toJson() {

	Gson gson = new Gson();

	return gson.toJson(this);

    }

}
