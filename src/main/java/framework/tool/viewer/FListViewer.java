/*
 * A Swing list whose rows are read on demand from a content provider for a source object, with
 * optional label, style and checkbox providers. For rows that the checkbox provider marks, the
 * icon is wrapped in a checkbox decorator. Their check state is kept in a CheckedElementsManager,
 * which also dispatches the checkable listeners. A check is toggled by a left single click inside
 * the checkbox width at the row's left edge, or by the space key for the selected rows while a
 * checkbox provider is set. Changing the source clears every check and reloads the rows.
 */
package framework.tool.viewer;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;

@SuppressWarnings("serial")
public class FListViewer extends JList implements IViewer, ICheckable, IStyleable
{
	private IContentProvider m_cp;
	private ILabelProvider m_lp;
	private IStyleProvider m_sp;
	private ICheckBoxProvider m_cbp;
	private Object m_source;
	/**
	 * Check state is keyed by element and survives reload and a new content provider; setSource
	 * and uncheckAll clear it.
	 */
	private CheckedElementsManager m_checkManager = new CheckedElementsManager();
	
	
	/**
	 * Attached and detached only by setCheckBoxProvider.
	 */
	private KeyListener m_keyListener = new KeyAdapter()
	{
		public void keyPressed(KeyEvent e)
		{
			if(e.getKeyCode()==KeyEvent.VK_SPACE)
			{
				toggleCheckToSelectedElements();
			}
		}	
	};
	
	
	
	public FListViewer()
	{
		this(null,null,null,null);
	}

	
	public FListViewer(Object source)
	{
		this(source,null,null,null);
	}
	
	
	public FListViewer(Object source,IContentProvider cp)
	{
		this(source,cp,null,null);
	}
	
	public FListViewer(Object source,IContentProvider cp,ILabelProvider lp)
	{
		this(source,cp,lp,null);
	}

	
	public FListViewer(Object source,IContentProvider cp,ILabelProvider lp,ICheckBoxProvider cbp)
	{
		this(source,cp,lp,cbp,null);
	}
	
	
	public FListViewer(Object source,IContentProvider cp,ILabelProvider lp,ICheckBoxProvider cbp,IStyleProvider sp)
	{
		super();		
		m_cp = cp;
		m_lp = lp;
		// Goes through the setter so that a non-null provider also attaches the space-key
		// listener.
		setCheckBoxProvider(cbp);
		m_sp = sp;
		m_source = source;
		initialize();
	}
	
	
	private void initialize()
	{
		setModel(new ListViewerModel());
		setCellRenderer(new ListViewerCellRenderer());
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if(!isEnabled())
				{
					return;
				}
				
				if(e.getButton()==MouseEvent.BUTTON1)
				{
					if(e.getClickCount()==1)
					{
		                int index = locationToIndex(e.getPoint());
		                if(index>=0 && index<getModel().getSize())
		                {
		                	Object element = getModel().getElementAt(index);
		                	if(m_cbp!=null && m_cbp.hasCheckBox(element))
		                	{
		                		Rectangle rect = getCellBounds(index,index);
		                		JCheckBox test = new JCheckBox();
		                		int x = e.getX();
		                		// The checkbox width is estimated from the preferred width of a
		                		// fresh JCheckBox. For example, with a row starting at x=0 and a
		                		// width of 20, clicks at x 0 to 19 toggle the check and clicks
		                		// further right only select the row.
		                		if(rect.contains(e.getPoint()) && x>=rect.x && x<rect.x + test.getPreferredSize().width)
		                		{
		                			m_checkManager.toggleCheckState(FListViewer.this,element,true);
		                			repaint();
		                		}
		                	}
		                }
					}
				}
			}
		});
		
		reload();
	}
	
	
	public Object getSource()
	{
		return m_source;
	}
	
	
	public void setSource(Object source)
	{
		// Compares references only, so a distinct but equal source still clears all checks.
		if(m_source!=source)
		{
			m_source = source;
			m_checkManager.uncheckAll(this,true);
			reload();
		}
	}
	
	
	public IContentProvider getContentProvider()
	{
		return m_cp;
	}
	
	
	public void setContentProvider(IContentProvider cp)
	{
		m_cp = cp;
		reload();
	}
	
	
	public ILabelProvider getLabelProvider()
	{
		return m_lp;
	}
	
	
	public void setLabelProvider(ILabelProvider lp)
	{
		m_lp = lp;
		revalidate();
		repaint();
	}
	
	
	public ICheckBoxProvider getCheckBoxProvider()
	{
		return m_cbp;
	}
	
	
	public void setCheckBoxProvider(ICheckBoxProvider cbp)
	{
		// Acts only on null/non-null transitions, so the listener is never added twice or removed
		// when absent.
		if(m_cbp!=null && cbp==null)
		{
			removeKeyListener(m_keyListener);
		}
		else if(m_cbp==null && cbp!=null)
		{
			addKeyListener(m_keyListener);
		}
		
		m_cbp = cbp;
		revalidate();
		repaint();
	}
	
	
	public IStyleProvider getStyleProvider()
	{
		return m_sp;
	}
	
	
	public void setStyleProvider(IStyleProvider sp)
	{
		m_sp = sp;
		revalidate();
		repaint();
	}
	
	
	public int getCheckedCount()
	{
		return m_checkManager.getElementCount();
	}
	
	
	public Object[] getCheckedElements()
	{
		return m_checkManager.getElements();
	}
	
	
	public boolean isElementChecked(Object element)
	{
		// Any state other than UNCHECKED counts as checked.
		if(m_checkManager.getCheckState(element)!=CheckedElementsManager.UNCHECKED)
		{
			return true;
		}
	
		return false;
	}
	
	
	public void setElementChecked(Object element,boolean bChecked)
	{
		m_checkManager.setCheckState(this,element,bChecked ? CheckedElementsManager.CHECKED : CheckedElementsManager.UNCHECKED,true);
		repaint();
	}
	
	
	private void toggleCheckToSelectedElements()
	{
		// Each selected row is flipped on its own, so a checked row and an unchecked row selected
		// together swap states rather than both becoming checked.
		Object[] selected = getSelectedValues();
		for(int ii=0;ii<selected.length;ii++)
		{
			if(m_cbp!=null && m_cbp.hasCheckBox(selected[ii]))
			{
				setElementChecked(selected[ii],!isElementChecked(selected[ii]));
			}
		}
	}
	
	
	public void uncheckAll()
	{
		m_checkManager.uncheckAll(this,true);
		repaint();
	}
	
	
	public void reload()
	{
		getMyModel().reload();
	}	
	
	
	private ListViewerModel getMyModel()
	{
		return (ListViewerModel)getModel();
	}
		
	
	
	private class ListViewerModel extends AbstractListModel
	{
		public void reload()
		{
			if(m_cp!=null)
			{
				m_cp.sourceHasChanged();
			}
			super.fireContentsChanged(this,0,getSize());
		}
		
		
		public Object getElementAt(int index)
		{
			if(m_cp!=null && m_source!=null)
			{
				// Indexes outside the provider's range give null instead of reaching the provider.
				if(index>=0 && index<m_cp.getChildrenCount(m_source))
				{
					return m_cp.getChild(m_source,index);
				}
			}
			
			return null;
		}

		
		public int getSize()
		{
			return m_cp!=null && m_source!=null ? m_cp.getChildrenCount(m_source) : 0;
		}
	}
	
	
	
	private class ListViewerCellRenderer extends DefaultListCellRenderer
	{
		/**
		 * Created lazily and shared by every row; setDecorated resets it before each cell is
		 * painted, since the renderer paints one cell at a time.
		 */
		private CheckBoxIconDecorator m_iconDecorator = null;
		
		
		public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus)
		{
			DefaultListCellRenderer renderer = (DefaultListCellRenderer)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
			
			Icon icon = null;
			
			// Icono y texto
			if(m_lp!=null)
			{
				icon = m_lp.getIcon(value);
				renderer.setText(m_lp.getText(value));
				renderer.setToolTipText(m_lp.getToolTipText(value));
			}
			else
			{
				// Without a label provider the icon set by the superclass for the value is kept
				// and may still be decorated.
				icon = renderer.getIcon();
			}
			
			// Checkbox
			if(m_cbp!=null && m_cbp.hasCheckBox(value))
			{
				if(m_iconDecorator==null)
				{
					m_iconDecorator = new CheckBoxIconDecorator();
				}
				m_iconDecorator.setDecorated(icon,m_checkManager.getCheckState(value));
				icon = m_iconDecorator;
			}
			
			renderer.setIcon(icon);
						
			// Estilos
			if(m_sp!=null)
			{
				renderer.setFont(m_sp.getFont(value,list.getFont()));
				if(!isSelected)
				{
					renderer.setBackground(m_sp.getBackground(value,renderer.getBackground()));
					renderer.setForeground(m_sp.getForeground(value,renderer.getForeground()));
				}
			}
			
			return renderer;
		}
	}	
	
	
	public void addCheckableListener(ICheckableListener l)
	{
		m_checkManager.addCheckableListener(l);
	}
	
	
	public void removeCheckableListener(ICheckableListener l)
	{
		m_checkManager.removeCheckableListener(l);
	}
	
	
	public void fireCheckableListenerEvent(Object element)
	{
		// Passes this list as the event source.
		m_checkManager.fireCheckableListenerEvent(this,element);
	}
}
