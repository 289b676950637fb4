/*
 * Holds one image address string for a check, added to whatever BaseBean provides.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

import com.alleno.ntsy_hospital.network.model.BaseBean;

public class CheckImageUrl extends BaseBean {

    private String check_image_url;

    public String getCheck_image_url() {
        return check_image_url;
    }

    public void setCheck_image_url(String check_image_url) {
        this.check_image_url = check_image_url;
    }
}
