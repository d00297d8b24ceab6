package base.library.baseioc.https.config;

/** Answer of a JSON request, on the main thread */
public interface JsonHttpListener {
	/**
	 * Called first with the raw answer (body null and status -1 when the request failed);
	 * returning true stops the call there.
	 */
	boolean httpCallBackFilter(String body, int status);

	/** result: the body parsed into the result class, null on any failure */
	void httpCallBack(Object result, String body, int status);
}
