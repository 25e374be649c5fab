/*
 * Lets the user pick items from a list that is filtered by a search field and can be sorted. Each
 * content provider given to it is wrapped in SortedContentProvider, which asks the delegate for
 * every child, keeps those whose label text the item finder matches against the trimmed search
 * text, and sorts by label when the sort flag is set. Editing the search field clears the
 * selection and reloads the list, and toggling sorting reloads it too. OK is enabled from the
 * list's selection state, a double click accepts like OK, and up and down keys in the search field
 * are forwarded to the list.
 */
package framework.tool;

import framework.Messages;
import framework.dockbar.JToolBarEx;
import framework.tool.viewer.BufferedContentProvider;
import framework.tool.viewer.DefaultItemFinder;
import framework.tool.viewer.FListViewer;
import framework.tool.viewer.IContentProvider;
import framework.tool.viewer.IItemFinder;
import framework.tool.viewer.ILabelProvider;
import framework.tool.viewer.IStyleProvider;
import framework.tool.viewer.ListContentProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FItemChooser extends FOKCancelDialog {
	private FListViewer m_list;
	private JTextField m_searchField = new JTextField();
	/**
	 * Read by SortedContentProvider on every reload, so a change shows only after a reload, which
	 * enableSorting performs.
	 */
	private boolean m_bSorted = false;
	/**
	 * A null finder lets every item pass the filter.
	 */
	private IItemFinder m_itemFinder = new DefaultItemFinder();
	
	/**
	 * Compares the same text the user sees: label-provider text, or toString when no label
	 * provider is set, ignoring case, so "apple" sorts before "Banana".
	 */
	private Comparator<Object> m_comparator = new Comparator<Object>(){
		public int compare(Object o1, Object o2) {
			ILabelProvider lp = m_list.getLabelProvider();
			if (lp == null){
				return o1.toString().compareToIgnoreCase(o2.toString());
			}
			return lp.getText(o1).compareToIgnoreCase(lp.getText(o2));
		}
	};
			
	/** Wrapper for content providers that adds filtering by the search text
	  * and sorting functionality. The m_bSorted flag controls sorting. */
	private class SortedContentProvider extends BufferedContentProvider {
		
		private IContentProvider m_delegate;

		public SortedContentProvider(IContentProvider p){
			m_delegate = p;
		}
		
		/**
		 * Builds the visible rows fresh from the delegate on each call: filter first, then sort
		 * the survivors.
		 */
		public Object[] getChildren(Object parent){
			int count = m_delegate.getChildrenCount(parent);

			List<Object> ret = new ArrayList<Object>(count);
			for (int ii=0; ii<count; ii++){
				Object child = m_delegate.getChild(parent, ii);
				
				// Whitespace-only search text trims to empty and keeps every child.
				String filterText = m_searchField.getText().trim();
				
				if ("".equals(filterText) || filter(filterText, child)){
					ret.add(child);
				}
			}
			
			if (m_bSorted){
				Collections.sort(ret, m_comparator);
			}
			
			return ret.toArray();
		}
		
		private boolean filter(String filterText, Object item){
			if (m_itemFinder == null){
				return true;
			}
			ILabelProvider lp = m_list.getLabelProvider();
			String itemText = (lp != null) ? lp.getText(item) : item.toString();
			return m_itemFinder.matches(filterText, item, itemText);
		}

		/**
		 * Passes the change notice to the wrapped provider as well as to the buffering base class.
		 */
		public void sourceHasChanged(){
			super.sourceHasChanged();
			m_delegate.sourceHasChanged();
		}
	};

	public FItemChooser(Component parent, String title){
		this(parent, title, false, null, null, null);
	}
	
	public FItemChooser(Component parent, String title, boolean bSorted, String search){
		this(parent, title, bSorted, search, null, null);	
	}
	
	public FItemChooser(Component parent, String title, boolean bSorted, String search,
						Object source, IContentProvider cp){
		this(parent, title, bSorted, search, source, cp, null);
	}
	
	public FItemChooser(Component parent, String title, boolean bSorted, String search,
						Object source, IContentProvider cp, ILabelProvider lp){
		this(parent, title, bSorted, search, source, cp, lp, null);
	}
	
	/**
	 * Full constructor that the shorter ones chain to with nulls for the parts they omit.
	 */
	public FItemChooser(Component parent, String title, boolean bSorted, String search,
						Object source, IContentProvider cp, ILabelProvider lp, IStyleProvider sp){
		super(true, title, parent);
		
		m_bSorted = bSorted;
	
		// Set before the document listener is attached further down, so it causes no reload; the
		// text filters the list when it first asks the provider for children.
		if (search != null){
			m_searchField.setText(search);
		}
		
		// A null source becomes an empty ArrayList, which also lets addItem append to it.
		if (source == null){
			source = new ArrayList<Object>();
		}
		
		// With no provider given, a ListContentProvider is used; either way the wrapper adds
		// filtering and sorting.
		if (cp == null){
			cp = new SortedContentProvider(new ListContentProvider());
		} else {
			cp = new SortedContentProvider(cp);
		}

		m_list = new FListViewer();
		m_list.setLabelProvider(lp);
		m_list.setContentProvider(cp);
		m_list.setStyleProvider(sp);
		m_list.setSource(source);
		
		setLayout(new BorderLayout(3, 3));
		setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		
		m_list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		m_list.setBorder(BorderFactory.createLoweredBevelBorder());
		add(new JScrollPane(m_list), BorderLayout.CENTER);
		
		JToolBarEx toolBar = new JToolBarEx();
		final JToggleButton sortButton = new JToggleButton(new ImageIcon(FItemChooser.class.getResource("images/sort.gif"))); //$NON-NLS-1$
		sortButton.setToolTipText(Messages.getString("FItemChooser.sort")); //$NON-NLS-1$
		toolBar.add(sortButton);
		sortButton.setSelected(bSorted);
		toolBar.addSeparator();
		toolBar.add(new JLabel(Messages.getString("FItemChooser.find"))); //$NON-NLS-1$
		toolBar.add(m_searchField);
		add(toolBar, BorderLayout.NORTH);
		
		// OK starts disabled unless the list already reports a selection.
		enableOKButton(m_list.getSelectedIndex() != -1);

		sortButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Toggles the flag, keeps the button's pressed state in step with it, and returns
				// focus to the search field so typing can go on.
				enableSorting(isSortingEnabled() == false); // toggle
				sortButton.setSelected(isSortingEnabled());
				m_searchField.requestFocus();
			}
		});
		
		m_list.addListSelectionListener( new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				enableOKButton(m_list.getSelectedIndex() != -1);
			}
		});
		
		m_list.addMouseListener( new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				// A double click accepts only when OK is enabled, that is, when a row is selected.
				if (e.getClickCount() == 2){
					if (isOkButtonEnabled()) {
						onOK();
					}
				}
			}
		});
		
		getDialog().addWindowListener( new WindowAdapter(){
			public void windowOpened(WindowEvent e){
				m_searchField.requestFocus();
			}
		});
		
		m_searchField.getDocument().addDocumentListener(
				new DocumentListener(){					
					public void removeUpdate(DocumentEvent e) {
						update();
					}
					public void insertUpdate(DocumentEvent e) {
						update();
					}
					public void changedUpdate(DocumentEvent e) {
						update();
					}
					// The selection is cleared first because its indexes refer to rows of the old
					// filtered list.
					private void update(){
						m_list.clearSelection();
						m_list.reload();
					}
				});

		m_searchField.addKeyListener(
				new KeyListener(){

					public void keyTyped(KeyEvent e) {}

					public void keyReleased(KeyEvent e) {}

					// Forwarding arrow keys lets the user move through the list while focus stays
					// in the search field.
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP){
							m_list.dispatchEvent(e);
						}					
					}				
				});
	}

	/**
	 * Works only when the source is a List, returning the index in that source, which may differ
	 * from the displayed row once filtering or sorting applies; otherwise nothing is added and -1
	 * is returned.
	 */
	public int addItem(Object item){
		if (m_list.getSource() instanceof List){
			List<Object> source = (List<Object>)m_list.getSource();
			source.add(item);
			m_list.reload();
			return source.size() - 1;
		}
		return -1;
	}
	
	public Object getSelectedItem(){
		return m_list.getSelectedValue();
	}

	public Object[] getSelectedItems(){
		return m_list.getSelectedValues();
	}
	
	/**
	 * Replaces the single-interval mode set by the constructor.
	 */
	public void setSelectionMode(int selectionMode){
		m_list.setSelectionMode(selectionMode);
	}

	public ILabelProvider getLabelProvider(){
		return m_list.getLabelProvider();
	}
	
	public void setLabelProvider(ILabelProvider labelProvider){
		m_list.setLabelProvider(labelProvider);
	}

	public void setSource(Object source){
		m_list.setSource(source);
	}
	
	public Object getSource(){
		return m_list.getSource();
	}
	
	public void setContentProvider(IContentProvider cp){
		// Wrapping keeps search filtering and sorting for the new provider.
		m_list.setContentProvider(new SortedContentProvider(cp));
	}
	
	public IContentProvider getContentProvider(){
		return m_list.getContentProvider();
	}

	public IItemFinder getItemFinder(){
		return m_itemFinder;
	}
	
	/**
	 * Takes effect on the next reload; null turns filtering off.
	 */
	public void setItemFinder(IItemFinder itemFinder){
		m_itemFinder = itemFinder;
	}

	public void enableSorting(boolean bEnable){
		m_bSorted = bEnable;
		m_list.reload();
	}
	
	public boolean isSortingEnabled(){
		return m_bSorted;
	}
	
	/**
	 * Returns the raw text; filtering uses its trimmed form.
	 */
	public String getSearchText(){
		return m_searchField.getText();
	}
}
