/*
 * Unchecked exception that CriteriaEntityImpl throws when a criteria class's fields, types, join
 * paths or BETWEEN pairs do not match its entity.
 */
package br.com.allavio.api.jeeprototype.criteria;

@SuppressWarnings("serial")
public class CriteriaEntityMismatchException extends RuntimeException {

    public CriteriaEntityMismatchException() {
    }

    public CriteriaEntityMismatchException(String message) {
        super(message);
    }

    public CriteriaEntityMismatchException(Throwable cause) {
        super(cause);
    }

    public CriteriaEntityMismatchException(String message, Throwable cause) {
        super(message, cause);
    }

}
