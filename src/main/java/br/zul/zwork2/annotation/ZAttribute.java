/*
 * Runtime-retained field annotation carrying per-field metadata such as name, join target, format,
 * type and constraints. The standard converters read its format and scale when turning values into
 * text.
 */
package br.zul.zwork2.annotation;

import br.zul.zwork2.entity.ZEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ZAttribute {
    Class<? extends ZEntity> join() default ZEntity.class;
    String name() default "";
    String format() default "";
    String type() default "";
    String referenceName() default "";
    boolean nullable() default false;
    boolean primaryKey() default false;
    boolean unique() default false;
    boolean autoIncrement() default false;
    int length() default 0;
    /**
     * Default -1 marks the scale as unset; the converters round only when scale() is zero or more.
     */
    int scale() default -1;
}
