/*
 * Lets a viewer component hold and replace its style provider.
 */
package framework.tool.viewer;

public interface IStyleable
{
    public IStyleProvider getStyleProvider();

    public void setStyleProvider(IStyleProvider provider);
}
