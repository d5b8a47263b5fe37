// Stand-in for openFrame's ExceptionDetails, which no registry serves: what a BusinessException tells of an error.
package net.opentrends.openframe.services.exceptions;

public class ExceptionDetails {

	private final String message;
	private Throwable baseException;
	private Layer layer;
	private Object[] arguments;

	public ExceptionDetails(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getBaseException() {
		return baseException;
	}

	public void setBaseException(Throwable baseException) {
		this.baseException = baseException;
	}

	public void setLayer(Layer layer) {
		this.layer = layer;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}
}
