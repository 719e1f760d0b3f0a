/*
 * Unchecked exception type for the app, whose four constructors pass message and cause unchanged
 * to RuntimeException.
 */
package app.error;

public class AppRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 5603413481274811897L;

	public AppRuntimeException() {
	}

	public AppRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AppRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	public AppRuntimeException(Throwable throwable) {
		super(throwable);
	}

}
