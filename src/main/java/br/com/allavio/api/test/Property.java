/*
 * Pairs a reflected field with the value alterEntity wrote there, for checkAlterEntity to compare.
 */
package br.com.allavio.api.test;

import java.lang.reflect.Field;

public class Property {

    public Field field;
    public Object value;

    public Property(Field field, Object value) {
        this.field = field;
        this.value = value;
    }
    
    public Property() {
    }
}
