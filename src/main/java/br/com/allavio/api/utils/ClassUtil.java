package br.com.allavio.api.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Type checks by reflection. The Class overloads test a declared type, the Object overloads test a
 * value.
 */
public class ClassUtil {

    /**
     * Fields of the class and of all its superclasses, static ones included, the class's own first.
     */
    public static List<Field> getAllFields(Class cls) {
        List<Field> fields = new ArrayList<>();
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }

    public static boolean isString(Class cls) {
        return cls == String.class;
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isDouble(Class cls) {
        return cls == Double.class || cls == double.class;
    }

    public static boolean isDouble(Object value) {
        return value instanceof Double;
    }

    public static boolean isInteger(Class cls) {
        return cls == Integer.class || cls == int.class;
    }

    public static boolean isInteger(Object value) {
        return value instanceof Integer;
    }

    public static boolean isLong(Class cls) {
        return cls == Long.class || cls == long.class;
    }

    public static boolean isLong(Object value) {
        return value instanceof Long;
    }

    public static boolean isBoolean(Class cls) {
        return cls == Boolean.class || cls == boolean.class;
    }

    public static boolean isDate(Class cls) {
        return Date.class.isAssignableFrom(cls);
    }

    /**
     * Primitive types, their wrappers handled here, String and enums: the types filled by value.
     */
    public static boolean isPrimitive(Class cls) {
        return cls.isPrimitive() || cls.isEnum() || isString(cls) || isBoolean(cls)
                || isDouble(cls) || isInteger(cls) || isLong(cls);
    }

    /**
     * True when cls is superType or a subtype of it.
     */
    public static boolean isAssignableFrom(Class cls, Class superType) {
        return superType.isAssignableFrom(cls);
    }

}
