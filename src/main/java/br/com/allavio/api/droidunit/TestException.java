/*
 * An unchecked exception carrying only a message, so throwing methods need no throws clause.
 */
package br.com.allavio.api.droidunit;

public class TestException extends RuntimeException {
	public TestException(String string) {
		super(string);
	}
}
