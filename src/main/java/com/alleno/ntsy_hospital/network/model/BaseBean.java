/*
 * Empty base class whose only effect is to make its subclasses Serializable.
 */
package com.alleno.ntsy_hospital.network.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
