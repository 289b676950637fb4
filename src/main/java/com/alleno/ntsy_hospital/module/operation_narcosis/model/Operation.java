/*
 * Declares an empty model type with no fields or methods.
 */
package com.alleno.ntsy_hospital.module.operation_narcosis.model;

public class Operation {
}
