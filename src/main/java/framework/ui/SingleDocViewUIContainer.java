package framework.ui;

import framework.FDocument;
import framework.IView;
import framework.ui.exception.ViewException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * SingleDocViewUIContainer is the one document one view container
 * This container is frame independent - all view UI component will be 
 * added to this container, user is suppose to use this implementation.
 * Whenever there is more than one document view for a document UI
 * container, there should be a relationship of MDI parent child frame window.
 * The view UI will not be child frame, user should take care of 
 * proper handling the document view change UI event; whereas in the case of 
 * single view document one view, this container frame will be activated in 
 * the first level and the frame is activated when its content is focused.
 * 
 *
 */
public class SingleDocViewUIContainer
   extends JPanel
   implements IDocViewUIContainer, IViewContainer 
{
	
	/**
	 * The IView component to IView mapping
	 */
	private Map<Component, IView> m_componentViewMap = new IdentityHashMap<Component, IView>();

	/**
	 * The IView to IView component mapping
	 */
	private Map<IView, Component> m_viewComponentMap = new IdentityHashMap<IView, Component>();
	
	
	/**
	 * Construsction
	 */
	public SingleDocViewUIContainer()
	{
		super(new BorderLayout());
	}

	@Override
	public boolean activateView(IView view) 
	{
		Component c = m_viewComponentMap.get(view);
		if (c != null)
		{
			// Only one view component is shown at a time.
			removeAll();
			add(c);
			revalidate();
			repaint();
			return true;
		}
		
		return false;
	}

	@Override
	public IView createNewView(FDocument doc, IViewFactory viewFactory)  throws ViewException
	{
		return viewFactory.createView(doc, this);
	}

	@Override
	public boolean destroyView(IView view) throws ViewException 
	{
		Component c = m_viewComponentMap.get(view);
		if (c != null)
		{
			boolean replace = false;
			// Only the shown view is replaced; removing a hidden view leaves the display as is.
			if (getComponentCount() > 0 && getComponent(0) == c)
			{
				removeAll();
				replace = true;
			}
			
			m_viewComponentMap.remove(view);
			m_componentViewMap.remove(c);
			
			if (replace && m_viewComponentMap.size() > 0)
			{
				//if the removed component was shown in this container,
				//show another one instead
				
				c = m_viewComponentMap.values().iterator().next();
				add(c);
			}
			
			if (replace)
			{
				revalidate();
				repaint();
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public IView getActiveView() 
	{
		return getView();
	}

	@Override
	public void addViewComponent(IView view, Component c) 
	{
		// A newly added view replaces whichever view was showing.
		removeAll();
		add(c);
		m_componentViewMap.put(c, view);
		m_viewComponentMap.put(view, c);
		revalidate();
		repaint();
	}

	@Override
	public IView getView() 
	{
		if (getComponentCount() == 0)
		return null;
		
		Component c = getComponent(0);
		// The active view is whatever component is currently shown, looked up in the reverse map.
		return m_componentViewMap.get(c);
	}

	@Override
	public boolean onCloseContainer() 
	{
		return true;
	}

	@Override
	public void setIcon(Icon icon)
	{
	}

	@Override
	public void setTitle(String title)
	{
	}

	@Override
	public Component getComponent() 
	{
		return this;
	}

	@Override
	public void setDocumentNameTitle(FDocument doc, String name, Icon icon)
	{
	}
}
