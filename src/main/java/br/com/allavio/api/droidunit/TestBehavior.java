/*
 * Declares what a test object must supply: setup and teardown hooks per test and per class,
 * methods to add, clear and read string messages, and an Android Context setter and getter.
 */
package br.com.allavio.api.droidunit;

import android.content.Context;

import java.util.List;

public interface TestBehavior {
	public void setUp() throws Exception;
	public void setUpClass() throws Exception;
	public void tearDown() throws Exception;
	public void tearDownClass() throws Exception;
	public void say(String string);
	public void clearMessages();
	public List<String> getMessage();
	public void setContext(Context context);
	public Context getContext();
}
