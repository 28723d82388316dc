/*
 * Marks a class with an annotation that reflection can read at run time and that carries an
 * optional name attribute.
 */
package br.com.allavio.api.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface JSONEntity {
    String name() default "";
}
