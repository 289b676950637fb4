/*
 * Runtime-retained annotation for types, giving a table name and an optional onCreated string that
 * defaults to empty.
 */
package com.alleno.txutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//Annotation保留的生命周期
@Retention(RetentionPolicy.RUNTIME)//Annotation所修饰的对象范围,CONSTRUCTOR构造器声明,FILED域声明,METHOD方法声明,TYPE类,接口(包括注解类型)或enum声明
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    String onCreated() default "";
}
