package com.alleno.ntsy_hospital.module.function.model;

/**
 * 功能菜单里的空白占位格
 */
public class FuncEmpty {
}
