/*
 * Subclass of SessionResult.UserBean that adds no fields or behavior.
 */
package com.alleno.ccvideolibrary.network.model;

import com.alleno.txutils.network.model.SessionResult;

public class CommonVideoDeviceTokenBean extends SessionResult.UserBean{

}
