package framework.ui;

import framework.FDocument;

/**
 * Descriptor holding a document type and its view factories, with no document UI container.
 */
public class DefaultDocViewDescriptor implements IDocViewDescriptor
{
  private IViewFactory[] m_viewFactories;
  private int            m_type;

  public DefaultDocViewDescriptor(int documentType) {
    this(documentType, new IViewFactory[0]);
  }

  public DefaultDocViewDescriptor(int documentType, IViewFactory viewFactory) {
    this(documentType, new IViewFactory[] { viewFactory });
  }

  public DefaultDocViewDescriptor(int documentType, IViewFactory[] viewFactories) {
    m_type = documentType;
    m_viewFactories = viewFactories;
  }

  public IViewFactory[] getViewFactories( ) {
    return m_viewFactories;
  }

  /**
   * Always null, so this descriptor never supplies a container for a new document.
   */
  public IDocViewUIContainer createDocumentUIContainer(FDocument newDoc) {
    return null; // no doc/views
  }

  public int getDocViewType( ) {
    return m_type;
  }
}
