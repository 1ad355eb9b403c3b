/*
 * Checked exception with no message or cause, thrown as a bare signal and caught by type.
 */
package com.bellelor.app.ext;

public class NoMoreException extends Exception {
	private static final long serialVersionUID = 1L;
	public NoMoreException() {
	   super();
  }
}
