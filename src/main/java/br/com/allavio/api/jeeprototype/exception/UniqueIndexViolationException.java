package br.com.allavio.api.jeeprototype.exception;

/**
 * Tipo de Exceção para ser lançada quando há uma violação na chave única de um determinado objeto.
 *
 */
public class UniqueIndexViolationException extends NotFatalException {

	/**
	 * Sibling of RelationalDependencyException under NotFatalException. Catch it separately to
	 * tell a duplicate key from a dependency conflict.
	 */
	public UniqueIndexViolationException() {
	}

	public UniqueIndexViolationException(String message) {
		super(message);
	}

	public UniqueIndexViolationException(Throwable cause) {
		super(cause);
	}

	public UniqueIndexViolationException(String message, Throwable cause) {
		super(message, cause);
	}

	public UniqueIndexViolationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
	
}
