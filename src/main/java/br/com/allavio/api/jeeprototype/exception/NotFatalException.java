package br.com.allavio.api.jeeprototype.exception;

/**
 * É uma super classe específica para Exceções que não podem acabar com a sessão e nem com a transação.
 *
 */
public class NotFatalException extends DAOException {
	
	/**
	 * Extends DAOException, so any DAOException handler catches it too. A catch for it must come
	 * before one for DAOException.
	 */
	public NotFatalException() {
	}
	
	public NotFatalException(String message) {
		super(message);
	}

	public NotFatalException(Throwable cause) {
		super(cause);
	}

	public NotFatalException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public NotFatalException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
