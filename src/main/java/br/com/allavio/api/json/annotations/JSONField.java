/*
 * Marks a field with an annotation that reflection can read at run time and whose attributes all
 * have defaults, so a bare annotation is valid.
 */
package br.com.allavio.api.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface JSONField {
    String name() default "";

    String pattern() default "";

    boolean isComplexType() default false;

    boolean optional() default true;

    boolean timestempToMilliseconds() default false;

    boolean methodInject() default false;

    /**
     * A field that does not set this attribute reads back Object.class.
     */
    Class genericListType() default Object.class;

    boolean enumName() default true;
    boolean enumOrdinal() default false;
}
