package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * 接口返回基类
 */

public class BaseBean  implements Serializable {
}
