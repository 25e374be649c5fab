package framework.di;

/**
 * Creates the injection proxy of an instance.
 */
interface IProxyFactory {
	/**
	 * Callers hand out the result in place of instance, so its calls go through the interceptors.
	 */
	public Object createProxy(Object instance);
}
