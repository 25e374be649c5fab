package framework.di;

/**
 * Implemented by every injection proxy. The two methods are answered by the inject interceptor:
 * the first injects the target's annotated fields, the second clears them.
 */
public interface IProxy {
	/**
	 * Calls nest with the proxy's other calls: the fields are cleared only when every call has
	 * ended.
	 */
	public void injectJTFInternal();

	public void uninjectJTFInternal();
}
