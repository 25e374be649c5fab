package framework.ui;

import framework.FDocument;
import framework.IView;
import framework.ui.exception.ViewException;

import java.awt.Component;
import java.lang.reflect.Constructor;

/**
 * Builds views by reflection from a class, optionally wrapped by a decorator and given a child
 * frame class.
 */
public class DefaultViewFactory implements IViewFactory
{
  private Class<? extends IView>          m_viewClass;
  private Class<? extends FChildFrameWnd> m_childFrameClass;
  private IComponentDecorator              m_componentDecorator;

  public DefaultViewFactory(Class<? extends IView> viewClass) {
    this(null, viewClass, null);
  }

  public DefaultViewFactory(Class<? extends FChildFrameWnd> childFrameClass, 
      Class<? extends IView> viewClass, IComponentDecorator viewDecorator) {
    // The view class is required; the child frame class and decorator may be null.
    if (viewClass == null)
      throw new NullPointerException();

    m_viewClass = viewClass;

    m_childFrameClass = childFrameClass;

    m_componentDecorator = viewDecorator;
  }

  public IView createView(FDocument doc, IAcceptsView viewContainer) 
      throws ViewException {
    try {
      IView view;
      Constructor<? extends IView> c = findConstructor(doc);
      // Falls back to the public no-argument constructor when none takes the document; any
      // failure, including a view that is not a Component, becomes a ViewException.
      if (c != null)
        view = c.newInstance(doc);
      else
        view = m_viewClass.newInstance();
      viewContainer.addViewComponent(
          view, 
          m_componentDecorator != null ? 
              m_componentDecorator.createDecorator( (Component)view) : (Component)view);

      return view;
    }
    catch (Exception e) {
      throw new ViewException(e);
    }
  }

  public FChildFrameWnd createChildFrame( ) throws ViewException {
    // No child frame class means no frame is created.
    if (m_childFrameClass == null)
      return null;

    try {
      return m_childFrameClass.newInstance();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new ViewException(e);
    }
  }

  /**
   * this tries to find a single-parameter constructor whose argument is a
   * subclass of FDocument and whose parameter is a superclass of the provided
   * document. If this constructor cannot be found, return null, otherwise
   * return the single-parameter Contructor found.
   */
  private Constructor<? extends IView> findConstructor(FDocument doc) {
    Constructor<?>[] cns = m_viewClass.getConstructors();
    for (int ii = 0; ii < cns.length; ii++) {
      @SuppressWarnings("unchecked")
      Constructor<? extends IView> c = (Constructor<? extends IView>)cns[ii];

      Class<?>[] params = c.getParameterTypes();
      if (params.length == 1) {
        Class<?> type = params[0];
        // The first match in getConstructors order wins, which is unspecified when several
        // constructors fit.
        if (FDocument.class.isAssignableFrom(type) && type.isAssignableFrom(doc.getClass()))
          return c;
      }
    }

    // this class is not constructible with the provided document.
    return null;
  }

  public Class<? extends IView> getViewClass( ) {
    return m_viewClass;
  }

  public Class<? extends FChildFrameWnd> getChildFrameClass( ) {
    return m_childFrameClass;
  }

  public IComponentDecorator getComponentDecorator( ) {
    return m_componentDecorator;
  }

  /**
   * set the decorator that is used to wrap the view component
   * just after the view instance is created by createView.
   * When it is null, the view is directly added
   * to the IAcceptsView given to createView.
   */
  public void setComponentDecorator(IComponentDecorator decorator) {
    m_componentDecorator = decorator;
  }
}
