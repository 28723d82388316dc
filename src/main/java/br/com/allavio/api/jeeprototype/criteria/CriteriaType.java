package br.com.allavio.api.jeeprototype.criteria;

/**
 * Enumerador que indica o tipo de critério para pesquisa de campos.
 */
public enum CriteriaType {

    /**
     * Prepara o campo para ter seus tipos comparados entre eles. Este campo deve
     * ser do tipo data, numérico (Integer, Long, Double) ou enum.
     */
    BETWEEN,
    /**
     * Equivalente ao critério de igualdade da expressão SQL.
     */
    EQ,
    /**
     * Prepara o campo para filtrar uma string que começa com o mesmo valor. Este
     * campo deve  ser obrigatoriamente do tipo java.lang.String.
     */
    LIKE_START,
    /**
     * Prepara o campo para filtrar uma string que contema exatamente o mesmo valor
     * do critério. Este campo deve ser obrigatoriamente do tipo java.lang.String.
     */
    LIKE_EXACT,
    /**
     * Equivalente ao critério maior ou igualdade da expressão SQL.
     */
    GE,
    /**
     * Equivalente ao critério menor ou igualdade da expressão SQL.
     */
    LE,
    /**
     * Equivalente ao critério diferente da expressão SQL.
     */
    NE,
    /**
     * Equivalente ao critério menor da expressão SQL.
     */
    LT,
    /**
     * Equivalente ao critério maior da expressão SQL.
     */
    GT;
}
