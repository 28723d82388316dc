/*
 * Wraps one block of code that may throw any exception.
 */
package br.com.allavio.api.droidunit;

public interface ExceptionDelegate {
	public void execute() throws Exception;
}
