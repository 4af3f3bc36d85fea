/*
 * Service-side subclass of BaseException whose error code stays -1 until setErrorCode is called.
 */
package com.syvario.exception;

public class ServiceException extends BaseException {
	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}
	
	public ServiceException(String msg) {
		super(msg);
	}
	
	public ServiceException(String msg, Throwable cause) {
		super(msg);
		super.initCause(cause);
	}
}
