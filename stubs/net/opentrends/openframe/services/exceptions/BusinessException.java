// Stand-in for openFrame's BusinessException, which no registry serves: a checked business error.
package net.opentrends.openframe.services.exceptions;

public class BusinessException extends Exception {

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(ExceptionDetails details) {
		super(details.getMessage(), details.getBaseException());
	}
}
