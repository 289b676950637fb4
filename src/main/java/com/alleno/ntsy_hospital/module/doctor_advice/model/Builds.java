/*
 * Declares a second empty model class, with no fields or methods.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.model;

public class Builds {
}
