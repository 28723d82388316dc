package br.com.allavio.api.jeeprototype.criteria;

import br.com.allavio.api.jeeprototype.annotation.CriteriaColumn;

import java.lang.reflect.Field;

/**
 * One field of a criteria class with the value it held when the query was built.
 */
public class CriteriaPOJO {

    private final String name;
    private final Object value;
    private final CriteriaColumn criteriaColumn;
    private final Field field;

    public CriteriaPOJO(String name, Object value, CriteriaColumn criteriaColumn, Field field) {
        this.name = name;
        this.value = value;
        this.criteriaColumn = criteriaColumn;
        this.field = field;
    }

    public Object getValue() {
        return value;
    }

    public CriteriaColumn getCriteriaColumn() {
        return criteriaColumn;
    }

    public Field getField() {
        return field;
    }

    /**
     * The declared type of the criteria field.
     */
    public Class getType() {
        return field.getType();
    }

}
