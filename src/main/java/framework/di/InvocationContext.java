/*
 * View of one intercepted call that a handler can read, change the arguments of and pass on with
 * proceed().
 */
package framework.di;

import java.lang.reflect.Method;

public interface InvocationContext {
    Object proceed() throws Exception;
    Object getTarget();
    Method getMethod();
    Object[] getParameters();
    void setParamters(Object... parameters);
}
