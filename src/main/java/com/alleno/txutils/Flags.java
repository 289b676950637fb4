/*
 * Holds one mutable static debug switch, off by default, which any code can read or change.
 */
package com.alleno.txutils;

/**
 * 调试开关
 */
public class Flags {

    public static boolean falseFlag = false;
}
