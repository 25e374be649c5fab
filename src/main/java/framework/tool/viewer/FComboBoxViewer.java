/*
 * A Swing combo box whose items are read on demand from a content provider for a source object,
 * with labels, icons, fonts and colours taken from optional label and style providers. The inner
 * model asks the provider for the size and each element every time, and keeps the selection in a
 * separate selection model; reload asks the provider to refresh and then fires a contents-changed
 * event. The inner editor autocompletes typed text against the items through findElement and the
 * item finder. When focus leaves the editor it selects the matching item, or, if a content updater
 * is set and nothing matches, hands the unmatched text to the updater and selects the item it
 * returns.
 */
package framework.tool.viewer;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Viewer para un componente JComboBox.
 * Permite localizar un valor tanto con el listado desplegable como en modo edición. En modo edición,
 * si el texto introducido no coincide con ninguno de los items del combo y existe un ContentUpdater
 * asociado, salta el evento del ContentUpdater. Este evento nunca salta cuando cambia el contenido del
 * combo en modo selección.
 */
@SuppressWarnings("serial")
public class FComboBoxViewer extends JComboBox implements IViewer, IStyleable, IUpdateable
{
	/**
	 * Border copied from the editor of a throwaway editable JComboBox and set on this viewer's own
	 * editor text field in getEditorComponent, so the custom editor keeps the look-and-feel
	 * border.
	 */
	private static final Border EDITOR_BORDER;
	static
	{
		JComboBox combo = new JComboBox();
		combo.setEditable(true);
		EDITOR_BORDER = ((JComponent)combo.getEditor().getEditorComponent()).getBorder();
	}
	
	
	private IContentProvider m_cp;
	private ILabelProvider m_lp;
	private IStyleProvider m_sp;
	private IContentUpdater m_cu;
	/**
	 * If this is set to null, findElement never finds anything, so autocompletion stops and typed
	 * text never selects an item.
	 */
	private IItemFinder m_itemFinder = new DefaultItemFinder();
	/**
	 * Holds the current selection; the inner model's getSelectedItem and setSelectedItem delegate
	 * here.
	 */
	private IComboBoxSelectionModel m_comboSelectionModel;
	private Object m_source;
	
	
	
	
	public FComboBoxViewer()
	{
		this(null,null,null,null,null);
	}
	
	
	public FComboBoxViewer(Object source)
	{
		this(source,null,null,null,null);
	}
	
	
	public FComboBoxViewer(Object source,IContentProvider cp)
	{
		this(source,cp,null,null,null);
	}
	
	
	public FComboBoxViewer(Object source,IContentProvider cp,ILabelProvider lp)
	{
		this(source,cp,lp,null,null);
	}
	
	
	public FComboBoxViewer(Object source,IContentProvider cp,ILabelProvider lp,IComboBoxSelectionModel selModel)
	{
		this(source,cp,lp,selModel,null);
	}
	
	
	public FComboBoxViewer(Object source,IContentProvider cp,ILabelProvider lp,IStyleProvider sp)
	{
		this(source,cp,lp,null,sp);
	}
	
	
	public FComboBoxViewer(Object source,IContentProvider cp,ILabelProvider lp,IComboBoxSelectionModel selModel,IStyleProvider sp)
	{
		super();
		m_cp = cp;
		m_lp = lp;
		m_sp = sp;
		// A null selection model is replaced by the default one, so the model never has to
		// null-check it.
		m_comboSelectionModel = selModel!=null ? selModel : new DefaultComboBoxSelectionModel(); 
		m_source = source;
		// Runs after all fields are assigned, because the model created here reads m_cp and
		// m_source as soon as reload fires.
		initialize();
	}
	
	
	private void initialize()
	{
		setEditor(new ComboBoxViewerEditor());
		// Wraps the renderer that is already installed, so the look-and-feel rendering is kept and
		// only the text, icon, font and colours are overridden.
		setRenderer(new ComboBoxViewerCellRenderer(getRenderer()));
		setModel(new ComboBoxViewerModel());
		
		reload();
	}
	
	
	public Object getSource()
	{
		return m_source;
	}
	
	
	public void setSource(Object source)
	{
		// Reloads whenever a different reference is passed; passing the same reference again does
		// nothing.
		if(m_source!=source || (m_source!=null && !m_source.equals(source)))
		{
			m_source = source;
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
		// The items stay the same, so only a relayout and repaint are needed, not a reload.
		m_lp = lp;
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
	
	
	public IContentUpdater getContentUpdater()
	{
		return m_cu;
	}
	
	
	public void setContentUpdater(IContentUpdater cu)
	{
		m_cu = cu;
		// The content updater is only called from the editor's focusLost, so the combo must be
		// editable for it to fire.
		if(!isEditable)
		{
			setEditable(true);
		}
	}
	
	
	public IComboBoxSelectionModel getComboSelectionModel()
	{
		return m_comboSelectionModel;
	}
	
	
	public void setComboSelectionModel(IComboBoxSelectionModel comboSelectionModel)
	{
		m_comboSelectionModel = comboSelectionModel;
	}
	
	
	public IItemFinder getItemFinder()
	{
		return m_itemFinder;
	}


	public void setItemFinder(IItemFinder itemFinder)
	{
		m_itemFinder = itemFinder;
	}


	public void reload()
	{
		getMyModel().reload();
	}
	
	
	/**
	 * Clears the editable flag for the superclass call so that call uses the non-editable
	 * selection handling; the flag is then restored and the editor text is refreshed from the new
	 * item.
	 */
	public void setSelectedItem(Object anObject)
	{
		boolean bEditable = isEditable();
		isEditable = false;
		super.setSelectedItem(anObject);
		if(bEditable)
		{
			isEditable = true;
			getEditor().setItem(anObject);
		}
	}
	
	
	private ComboBoxViewerModel getMyModel()
	{
		return (ComboBoxViewerModel)getModel();
	}
	
	
	/**
	 * Busca y devuelve un elemento según el criterio de coincidencia especificado en el IItemFinder.
	 * @param text Cadena para localizar
	 * @return objeto encontrado o null si no lo ha encontrado.
	 */
	private Object findElement(String text)
	{
		Object item = null;
		
		// Scans every child. The first match is kept, but an exact, case-sensitive text match
		// replaces it and stops the scan. For example, with a prefix-matching finder, items
		// "Madrid" and "Mad" and text "Mad", "Madrid" is kept first and "Mad" is then returned.
		if(m_cp!=null && m_source!=null && m_itemFinder!=null)
		{
			int length = m_cp.getChildrenCount(m_source);
			for(int ii=0;ii<length;ii++)
			{
				Object child = m_cp.getChild(m_source,ii);
				String itemText = getTextFromItem(child);
				if(m_itemFinder.matches(text, child, itemText))
				{
					if(item==null)
					{
						item = child;		// El primero que coincida
					}
					
					if(itemText.equals(text))
					{
						// Localiza el texto exacto al 100%, sale directamente
						item = child;
						break;
					}									
				}
			}			
		}

		return item;
	}
	
	
	private String getTextFromItem(Object item)
	{
		// Uses the label provider when set, otherwise toString; without a label provider a null
		// item gives an empty string.
		return m_lp!=null ? m_lp.getText(item) : (item!=null ? item.toString() : "");
	}
	
	
	/**
	 * Linear scan of the model; comparing references first also covers a null item.
	 */
	public boolean containsItem(Object item)
	{
		if(getModel()==null)
		{
			return false;
		}
		
		int size = getModel().getSize();
		for(int ii=0;ii<size;ii++)
		{
			Object obj = getModel().getElementAt(ii);
			if(obj==item || (obj!=null && obj.equals(item)))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Model para contenido del combo.
	 */
	private class ComboBoxViewerModel extends AbstractListModel implements ComboBoxModel
	{
		public void reload()
		{
			if(m_cp!=null)
			{
				m_cp.sourceHasChanged();
			}
			// The provider is told to refresh before the event is fired, so listeners that query
			// the size read the new content.
			super.fireContentsChanged(this, 0, getSize());
		}
		
		
		public Object getElementAt(int index)
		{
			if(m_cp!=null)
			{
				return m_cp.getChild(m_source,index);
			}
			
			return null;
		}

		
		public int getSize()
		{
			// Reports an empty list while there is no provider or no source.
			return m_cp!=null && m_source!=null ? m_cp.getChildrenCount(m_source) : 0;
		}
		
		
		public Object getSelectedItem()
		{
			return m_comboSelectionModel.getSelectedItem();
		}
		
		
		public void setSelectedItem(Object anObject)
		{
			Object selectedItem = m_comboSelectionModel.getSelectedItem();
			// Fires only when the selection really changes; the -1,-1 range is the usual JComboBox
			// signal that the selection, not the items, changed.
			if((selectedItem!=null && !selectedItem.equals(anObject)) || (selectedItem==null && anObject!=null))
			{
				m_comboSelectionModel.setSelectedItem(anObject);
				fireContentsChanged(this,-1,-1);
			}
		}
	}	
	
	
	/**
	 * CellRenderer para el contenido del combo.
	 */
	private class ComboBoxViewerCellRenderer implements ListCellRenderer
	{
		private ListCellRenderer m_delegate;
		
		
		public ComboBoxViewerCellRenderer(ListCellRenderer delegate)
		{
			m_delegate = delegate;
		}		
		
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			Component comp = m_delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Only a BasicComboBoxRenderer is customized; any other component from the delegate is
			// returned untouched.
			if(comp instanceof BasicComboBoxRenderer)
			{
				BasicComboBoxRenderer renderer = (BasicComboBoxRenderer)comp;
				Icon icon = null;
				
				// Icono y texto
				if(m_lp!=null)
				{
					icon = m_lp.getIcon(value);
					renderer.setText(m_lp.getText(value));
				}
				else
				{
					icon = renderer.getIcon();
				}
				
				renderer.setIcon(icon);
				
				// Estilos
				if(m_sp!=null)
				{
					renderer.setFont(m_sp.getFont(value,list.getFont()));
					// Item colours are applied only to unselected rows, so the selection highlight
					// stays visible.
					if(!isSelected)
					{
						renderer.setBackground(m_sp.getBackground(value,renderer.getBackground()));
						renderer.setForeground(m_sp.getForeground(value,renderer.getForeground()));
					}
				}
			}
						
			return comp;
		}
	}
	
	
	/**
	 * Editor con funcionalidad de autocompletado.
	 */
	private class ComboBoxViewerEditor extends BasicComboBoxEditor implements DocumentListener, FocusListener
	{
		private JTextField m_editor = null;
		private boolean m_bUpdating = false;
		
		
		public ComboBoxViewerEditor()
		{
		}
		
		
		@Override
		public Component getEditorComponent()
		{
			// The superclass text field is wrapped only once, so the listeners and the border are
			// attached a single time.
			if(m_editor==null)
			{
				m_editor = (JTextField)super.getEditorComponent();
				m_editor.getDocument().addDocumentListener(this);
		        m_editor.addFocusListener(this);
		        m_editor.setBorder(EDITOR_BORDER);
			}
			
			return m_editor;
		}

		
		public void changedUpdate(DocumentEvent e)
	    {
		}
		

		/**
		 * Only insertions trigger completion; deletions leave the text as typed, so backspace is
		 * not undone by re-completing.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			update(e);
		}
		

		public void removeUpdate(DocumentEvent e)
		{
		}
	    
	    
		private void update(final DocumentEvent e)
		{
	    	// The flag is raised before the deferred run and lowered at its end, so the insert
	    	// events caused by its own setText are ignored. The change is deferred because a
	    	// document cannot be changed from inside its own listener.
	    	if(m_bUpdating)
	    	{
	    		return;
	    	}
	    	
	    	m_bUpdating = true;
	    	
	    	SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					String text = m_editor.getText();
					
					Object element = findElement(text);
					String elementText = element!=null ? getTextFromItem(element) : null;
					// Completes only when the found item's text starts with the typed text,
					// ignoring case. The full text is set, the caret goes to the end and then back
					// to the typed length, so the added tail is left selected. For example, typing
					// "ma" against "Madrid" shows "Madrid" with "drid" selected.
					if(elementText!=null && elementText.regionMatches(true, 0, text, 0, text.length()))
					{
						m_editor.setText(elementText);
						m_editor.setCaretPosition(m_editor.getText().length());
						m_editor.moveCaretPosition(text.length());
					}
					else
					{
						m_editor.setCaretPosition(m_editor.getText().length());
					}				
					
					m_bUpdating = false;
				}
			});
	    }


		public void focusGained(FocusEvent e)
		{
			// Selects the whole text on focus, so typing replaces it.
			m_editor.setCaretPosition(0);
			m_editor.moveCaretPosition(m_editor.getText().length());			
		}
		
		
		public void focusLost(FocusEvent e)
		{
			Object newItem = getItem();  // Busca coincidencia en modelo
						
			// - Si el contenido del editor no se encuentra en el combo y existe un ContentUpdater,
			//   se pide al ContentUpdater que actualice contenido.
			if(m_cu!=null && m_editor!=null)
			{
				String text = m_editor.getText();
				// The updater is asked only for non-empty text that either matched nothing or
				// matched only partly; whatever it returns, null included, becomes the new item.
				if(text!=null && text.length()>0 && 
				  (newItem==null || !text.equals(getTextFromItem(newItem))))
				{
					// Confía en lo que devuelva el ContentUpdater.
					newItem = m_cu.addNewContent(m_source, m_editor.getText());
				}
			}
			
			Object lastItem = getSelectedItem();
			// If the selection is unchanged, only the editor text is reset to the item's label,
			// which discards a partial entry; otherwise the viewer's own setSelectedItem is used.
			if(lastItem==newItem || (lastItem!=null && lastItem.equals(newItem)))
			{
				if(m_editor!=null)
				{
					m_editor.setText(getTextFromItem(newItem));
				}
			}
			else
			{
				setSelectedItem(newItem);
			}
		}
		

		public Object getItem()
		{
			if(m_editor!=null)
			{
				String text = m_editor.getText();
				// Empty text gives null; any other text may return a partial match from
				// findElement.
				if(text.length()>0)
				{
					return findElement(text);
				}
			}
			
			return null;
	    }
		
		
		public void setItem(Object anObject)
		{
			if(m_editor!=null)
			{
				if(anObject==null)
				{
					m_editor.setText("");
				}
				else
				{
					m_editor.setText(getTextFromItem(anObject));
					m_editor.setCaretPosition(m_editor.getText().length());
				}
			}
		}
	    
	}

}
