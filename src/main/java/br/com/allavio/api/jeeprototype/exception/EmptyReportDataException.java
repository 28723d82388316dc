package br.com.allavio.api.jeeprototype.exception;

/**
 * Exceção utilizada quando não há dados para alimentar um relatório
 *
 */
public class EmptyReportDataException extends Exception {
	
	/**
	 * This is a checked exception outside the DAOException hierarchy, so a catch for DAOException
	 * will not intercept it and callers must handle it separately.
	 */
	public EmptyReportDataException() {
	}

	/**
	 * @param message - A mensagem a ser exibida na exceção.
	 */
	public EmptyReportDataException(String message) {
		super(message);
	}
	
	/**
	 * @param cause - Erro que causou a exceção.
	 */
	public EmptyReportDataException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message - Mensagem a ser exibida na exceção caso seja pega.
	 * @param cause - Erro que causou a exceção.
	 */
	public EmptyReportDataException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message - Mensagem a ser exibida na exceção caso seja pega.
	 * @param cause - Erro causador da exceção.
	 * @param enableSuppression - Indica se a supressão está habilitada.
	 * @param writableStackTrace - Indica se esta exceção terá o StackTrace mutável.
	 */
	public EmptyReportDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		// With writableStackTrace false, no stack trace is filled in and setStackTrace has no
		// effect.
		super(message, cause, enableSuppression, writableStackTrace);
	}
	
}
