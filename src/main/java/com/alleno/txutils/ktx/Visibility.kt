/*
 * Source-only marker annotation; it is dropped at compile time.
 */
package com.alleno.txutils.ktx

@Retention(AnnotationRetention.SOURCE)
annotation class Visibility
