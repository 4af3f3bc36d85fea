/*
 * Checked exception with an integer error code. The code is -1 unless given to the two-argument
 * constructor or setErrorCode; the cause is attached through initCause.
 */
package com.syvario.exception;

public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public BaseException() {
		super();
	}
	
	public BaseException(int errorCode, String detail) {
		super(detail);
		this.errorCode = errorCode;
	}
	
	public BaseException(String msg) {
		super(msg);
	}
	
	public BaseException(String msg, Throwable cause) {
		super(msg);
		super.initCause(cause);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	// error code
	protected int errorCode = -1; 
}
