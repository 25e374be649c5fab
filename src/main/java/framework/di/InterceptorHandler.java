/*
 * Contract for one step of a call chain: aroundInvoke receives the call's context and returns the
 * call's result.
 */
package framework.di;

public interface InterceptorHandler {
    public Object aroundInvoke(InvocationContext context) throws Exception;
}
