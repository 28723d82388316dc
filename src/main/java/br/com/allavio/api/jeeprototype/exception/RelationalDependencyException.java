package br.com.allavio.api.jeeprototype.exception;

/**
 * 
 * Relational Dependency Exception ocorre quando não é possível realizar uma ação em uma entidade porque existe uma dependência relacional 
 * deste objeto. Então, para que seja possível executar uma ação, primeiramente é necessário remover (ou desfazer) esta dependência.
 */
public class RelationalDependencyException extends NotFatalException {
	
	/**
	 * Handlers for NotFatalException or DAOException both catch this. It has no field naming the
	 * blocking dependency, so that detail can only travel in the message or cause.
	 */
	public RelationalDependencyException() {
	}
	
	public RelationalDependencyException(String message) {		
		super(message);
	}
	
	public RelationalDependencyException(Throwable cause) {
		super(cause);
	}
	
	
	public RelationalDependencyException(String message, Throwable cause) {		
		super(message, cause);
	}
	
	public RelationalDependencyException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {		
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
