/*
 * Describes a kind of document view by an integer type and a list of view factories, while never
 * providing a document UI container.
 */
package framework.ui;

import framework.FDocument;

/**
 * Descriptor holding a view type and its view factories, with no document UI container.
 */
public class DefaultDocViewDescriptor implements IDocViewDescriptor
{
  private IViewFactory[] m_viewFactories;
  private int            m_type;

  public DefaultDocViewDescriptor(int viewType) {
    this(viewType, new IViewFactory[0]);
  }

  public DefaultDocViewDescriptor(int viewType, IViewFactory viewFactory) {
    this(viewType, new IViewFactory[] { viewFactory });
  }

  public DefaultDocViewDescriptor(int viewType, IViewFactory[] viewFactories) {
    m_type = viewType;
    // The array is stored as given, so getViewFactories returns that same array and later changes
    // to it are seen here.
    m_viewFactories = viewFactories;
  }

  public IViewFactory[] getViewFactories( ) {
    return m_viewFactories;
  }

  public IDocViewUIContainer createDocumentUIContainer(FDocument newDoc) {
    return null; // no doc/views
  }

  public int getDocViewType( ) {
    return m_type;
  }
}
