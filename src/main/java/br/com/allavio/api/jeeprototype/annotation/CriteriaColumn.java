package br.com.allavio.api.jeeprototype.annotation;

import br.com.allavio.api.jeeprototype.criteria.CriteriaType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime because CriteriaEntityImpl and CriteriaJPATools read this annotation by
 * reflection from the fields of criteria classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface CriteriaColumn {

    /**
     * An empty name means the criteria field's own name is used as the entity field name.
     */
    String columnName() default "";

    /**
     * LIKE types need String fields, and BETWEEN needs date, numeric or enum fields.
     */
    CriteriaType criteriaType() default CriteriaType.EQ;

    /**
     * Lista das colunas que devem ser percorridas para encontrar o valor deste
     * campo.
     *
     * Por exemplo, neste POJO temos dois model's, um de usuario e um de
     * telefone. O usuário possui 3 atributos: id, nome e telefone.
     *
     * Quando desejamos filtrar usuários por telefones parecidos precisamos
     * percorrer o modelo User acessando o modelo Phone através do atributo
     * phone deste primeiro, em mais detalhes:
     *
     * User.phone.number like '..'
     *
     * Fazendo User.joinColumName = {"phone"} e User.colName = number (se
     * tivesse, faltaria informar User.type)
     *
     */
    String[] joinColumnNames() default {};

    /**
     * Caso defina como true, este atributo será ignorado na confecção no
     * critério de pesquisa.
     */
    boolean ignore() default false;
}
