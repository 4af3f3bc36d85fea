/*
 * Client-side subclass of BaseException with the same constructors. The code-taking one writes the
 * inherited field directly, so getErrorCode returns it.
 */
package com.syvario.exception;

public class ClientException extends BaseException {

	private static final long serialVersionUID = 1L;
	
	public ClientException() {
		super();
	}
	
	public ClientException(int errorCode, String detail) {
		super(detail);
		this.errorCode = errorCode;
	}
	
	public ClientException(String msg) {
		super(msg);
	}
	
	public ClientException(String msg, Throwable cause) {
		super(msg);
		super.initCause(cause);
	}
	
	
}
