/*
 * Converts values in both directions between a left type and a right type.
 */
package framework.form;

public interface IValueConverter 
{
	public Object toRightType (Object leftValue);
	public Object toLeftType (Object rightValue);
	public Class<?> getLeftType ();
	public Class<?> getRightType ();
}
