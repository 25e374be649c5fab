package framework.tool;

import framework.Messages;
import framework.tool.viewer.FListViewer;
import framework.tool.viewer.ILabelProvider;
import framework.tool.viewer.ListContentProvider;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dual list that allows the user to select elements of a list into a second
 * list using add/remove buttons
 */
public class JDualList<E> extends JPanel {
	/**
	 * Each viewer shows one backing list; the lists are edited directly and the viewers reloaded
	 * afterwards.
	 */
	private FListViewer m_leftJList;
	private FListViewer m_rightJList;
	private Collection<E> m_allCollection;
	private List<E> m_leftList = new ArrayList<E>();
	private List<E> m_rightList = new ArrayList<E>();
	private JButton m_addButton;
	private JButton m_removeButton;
	private JButton m_addAllButton;
	private JButton m_removeAllButton;
	private JButton m_upButton; // only created if editableOrder is true
	private JButton m_downButton; // only created if editableOrder is true
	private JPanel m_buttonPane;

	/**
	 * Creates a dual list from the given collection of all elements
	 * 
	 * @param leftListTitle
	 *            the title for the left list
	 * @param rightListTitle
	 *            the title for the right list
	 * @param allCollection
	 * @param selCollection
	 *            an initial selection from the collection
	 * @param editableOrder
	 *            if the final order should be editable or not
	 */
	public JDualList(String leftListTitle, String rightListTitle,
			Collection<E> allCollection, Collection<E> selCollection,
			boolean editableOrder) {
		m_allCollection = allCollection;
		m_leftJList = new FListViewer(m_leftList, new ListContentProvider());
		m_rightJList = new FListViewer(m_rightList, new ListContentProvider());

		setLayout(new PackLayout(PackLayout.X_AXIS, PackLayout.CENTER, PackLayout.CENTER, 5));
		m_buttonPane = new JPanel(new PackLayout(PackLayout.Y_AXIS, PackLayout.CENTER, PackLayout.CENTER, 5));

		// add everything to the pane
		JComponent title1 = new TitledComponent(new JScrollPane(m_leftJList), leftListTitle, TitledComponent.UP, TitledComponent.LEFT);
		JComponent title2 = new TitledComponent(new JScrollPane(m_rightJList), rightListTitle, TitledComponent.UP, TitledComponent.LEFT);
		add(title1, PackLayout.STRETCH_BOTH);
		add(m_buttonPane, PackLayout.STRETCH_Y);
		add(title2, PackLayout.STRETCH_BOTH);

		// initialize the mouse click
		m_leftJList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if (me.getClickCount() == 2)
					moveSelItems(
							m_leftList,
							m_rightList,
							m_leftJList.getSelectedIndices());
			}
		});

		m_rightJList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if (me.getClickCount() == 2)
					moveSelItems(
							m_rightList,
							m_leftList,
							m_rightJList.getSelectedIndices());
			}
		});

		// initialize buttons
		m_addButton = new JButton(Messages.getString("FMultipleItemChooser.add")); //$NON-NLS-1$
		m_removeButton = new JButton(Messages.getString("FMultipleItemChooser.remove")); //$NON-NLS-1$
		m_addAllButton = new JButton(Messages.getString("FMultipleItemChooser.addAll")); //$NON-NLS-1$
		m_removeAllButton = new JButton(Messages.getString("FMultipleItemChooser.removeAll")); //$NON-NLS-1$
		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelItems(
						m_leftList,
						m_rightList,
						m_leftJList.getSelectedIndices());
			}
		});
		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveSelItems(
						m_rightList,
						m_leftList,
						m_rightJList.getSelectedIndices());
			}
		});
		m_addAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int size = m_leftJList.getModel().getSize();
				if (size == 0)
					return;
				// Selects every row so the ordinary move path can transfer them all.
				m_leftJList.setSelectionInterval(0, size - 1);
				moveSelItems(
						m_leftList,
						m_rightList,
						m_leftJList.getSelectedIndices());
			}
		});
		m_removeAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int size = m_rightJList.getModel().getSize();
				if (size == 0)
					return;
				m_rightJList.setSelectionInterval(0, size - 1);
				moveSelItems(
						m_rightList,
						m_leftList,
						m_rightJList.getSelectedIndices());
			}
		});
		m_buttonPane.add(m_addButton, PackLayout.STRETCH_X);
		m_buttonPane.add(m_removeButton, PackLayout.STRETCH_X);
		m_buttonPane.add(m_addAllButton, PackLayout.STRETCH_X);
		m_buttonPane.add(m_removeAllButton, PackLayout.STRETCH_X);
		if(editableOrder) {
			m_upButton = new JButton(Messages.getString("FMultipleItemChooser.moveUp")); //$NON-NLS-1$
			m_upButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveItem(true);
				}
			});
			m_downButton = new JButton(Messages.getString("FMultipleItemChooser.moveDown")); //$NON-NLS-1$
			m_downButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					moveItem(false);
				}
			});
			m_buttonPane.add(m_upButton, PackLayout.STRETCH_X);
			m_buttonPane.add(m_downButton, PackLayout.STRETCH_X);
		}

		// enable/disable all buttons if selection changed
		ListSelectionListener selectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				enableButtons();
			}
		};
		m_leftJList.addListSelectionListener(selectionListener);
		m_rightJList.addListSelectionListener(selectionListener);
		// also when a list size changes
		m_rightJList.getModel().addListDataListener(new ListDataListener() {
			public void intervalRemoved(ListDataEvent e) {
				enableButtons();
			}

			public void intervalAdded(ListDataEvent e) {
				enableButtons();
			}

			public void contentsChanged(ListDataEvent e) {
				enableButtons();
			}
		});

		// A null initial selection leaves both lists empty until setSelectedElements is called.
		if (selCollection != null)
			setSelectedElements(selCollection);
		enableButtons();
	}

	/**
	 * Assumes exactly one right-side selection with a valid neighbour; enableButtons only enables
	 * up and down in that case.
	 */
	private void moveItem(boolean up) {
		int index = m_rightJList.getSelectedIndex();
		int newIndex = up ? (index-1) : (index+1);
		E element = m_rightList.remove(index);
		m_rightList.add(newIndex, element); 
		m_rightJList.reload();
		m_rightJList.setSelectedIndex(newIndex);
	}

	/**
	 * Enable/disable buttons
	 */
	private void enableButtons() {
		// Up and down require exactly one selected item that is not already at the top or bottom
		// respectively.
		int leftSel = m_leftJList.getSelectedValues().length;
		int rightSel = m_rightJList.getSelectedValues().length;
		m_addButton.setEnabled(leftSel > 0);
		m_removeButton.setEnabled(rightSel > 0);
		m_addAllButton.setEnabled(m_leftJList.getModel().getSize() > 0);
		m_removeAllButton.setEnabled(m_rightJList.getModel().getSize() > 0);
		if (m_upButton != null && m_downButton != null) {
			m_upButton.setEnabled(rightSel==1 && m_rightJList.getSelectedIndex()>0);
			m_downButton.setEnabled(rightSel==1 && m_rightJList.getSelectedIndex()<m_rightJList.getModel().getSize()-1);
		}
	}

	/**
	 * Moves the specified selection items from the first list to the second
	 * list
	 * 
	 * @param fromList
	 * @param toList
	 * @param indexes
	 */
	private void moveSelItems(List<E> fromList, List<E> toList, int[] indexes) {
		// Indices are walked from last to first so removing an item does not shift the indices
		// still to be moved; each is inserted at the same place, so they keep their order at the
		// end of the target list.
		int end = toList.size();
		for (int ii = indexes.length - 1; ii >= 0; ii--) {
			toList.add(end, fromList.get(indexes[ii]));
			fromList.remove(indexes[ii]);
		}
		m_leftJList.reload();
		m_rightJList.reload();
	}

	/**
	 * Sets the label provider used to render element labels
	 * 
	 * @param labelProvider
	 */
	public void setLabelProvider(ILabelProvider labelProvider) {
		m_leftJList.setLabelProvider(labelProvider);
		m_rightJList.setLabelProvider(labelProvider);
	}

	/**
	 * returns a list of the selected items
	 * 
	 * @return a new list of selected items
	 */
	public List<E> getSelectedElements() {
		// A copy is returned so callers cannot change the right list behind the viewer.
		return new ArrayList<E>(m_rightList);
	}

	/**
	 * Sets the selected items. This will create the new list of selected items;
	 * if there are element in the collection that are not in the all list, they
	 * will be left out in the selection list.
	 * 
	 * @param elements
	 *            the elements to select
	 */
	public void setSelectedElements(Collection<E> elements) {
		// Rebuilds both sides from the full collection: left gets everything not selected, right
		// keeps only the given elements that are in the full collection, in the given order.
		m_leftList.clear();
		m_rightList.clear();
		m_leftList.addAll(m_allCollection);
		// removeAll and retainAll compare with equals, so duplicates are all removed or all kept.
		m_leftList.removeAll(elements);
		m_rightList.addAll(elements);
		m_rightList.retainAll(m_allCollection);
		m_leftJList.reload();
		m_rightJList.reload();
	}

	public FListViewer getRightList() {
		return m_rightJList;
	}

	public FListViewer getLeftList() {
		return m_leftJList;
	}
	
	public void addComponentToButtonPanel(Component c) {
		m_buttonPane.add(c, PackLayout.STRETCH_X);
	}
}
