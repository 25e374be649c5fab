/*
 * Checks viewers against a list of two cities. An editable combo viewer uses a custom item finder
 * that matches typed text against each city's code. A list viewer built with a check provider
 * toggles the selected row's check on space. List and tree viewers are filled from content
 * providers, and a label provider shows each city's name.
 */
package framework.tool.viewer;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ViewersTest {
	static class City {
		final String code, name;

		City(String code, String name) {
			this.code = code;
			this.name = name;
		}
	}

	/**
	 * Labels a City by its name and anything else by String.valueOf, with no icon or tooltip.
	 */
	static final ILabelProvider NAMES = new ILabelProvider() {
		public Icon getIcon(Object value) {
			return null;
		}

		public String getText(Object value) {
			return value instanceof City ? ((City) value).name : String.valueOf(value);
		}

		public String getToolTipText(Object value) {
			return null;
		}
	};

	static final List<City> CITIES = Arrays.asList(new City("MI", "Milano"), new City("TO", "Torino"));

	@Test
	public void comboFinderMatchesTheElementTyped() throws Exception {
		// The CITIES list is the source that ListContentProvider turns into combo items.
		final FComboBoxViewer combo = new FComboBoxViewer(CITIES, new ListContentProvider(), NAMES);
		combo.setEditable(true);
		combo.setItemFinder(new IItemFinder() {
			// Matches on the code, ignoring case, not on the shown name, so typing "to" finds
			// Torino through its code TO.
			public boolean matches(String text, Object element, String elementText) {
				return ((City) element).code.equalsIgnoreCase(text);
			}
		});
		final JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
		final Object[] item = new Object[1];
		// on the event thread, before the completion it posts replaces the text
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				editor.setText("to");
				// getItem resolves the typed text through the finder to a City element.
				item[0] = combo.getEditor().getItem();
			}
		});
		assertSame(CITIES.get(1), item[0]);
	}

	@Test
	public void spaceTogglesTheChecksOfAProviderGivenToTheConstructor() {
		// The fourth argument accepts every element, so any row can be checked.
		FListViewer list = new FListViewer(CITIES, new ListContentProvider(), NAMES, element -> true);
		list.setSelectedIndex(1);
		// the list has no window, so no focus to send the key through
		for (KeyListener l : list.getKeyListeners())
			l.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		// Only Torino, the selected row, becomes checked.
		assertArrayEquals(new Object[] { CITIES.get(1) }, list.getCheckedElements());
	}

	@Test
	public void listAndTreeShowTheSource() {
		FListViewer list = new FListViewer(CITIES, new ListContentProvider(), NAMES);
		assertEquals(2, list.getModel().getSize());
		list.setSelectedIndex(1);
		assertSame(CITIES.get(1), list.getSelectedValue());

		FTreeViewer tree = new FTreeViewer("Italia", new IContentProvider() {
			public Object getChild(Object parent, int index) {
				return CITIES.get(index);
			}

			public int getChildrenCount(Object parent) {
				// Cities have no children and any other parent has both cities, so the tree is the
				// root plus two rows.
				return parent instanceof City ? 0 : CITIES.size();
			}

			public void sourceHasChanged() {
			}
		}, NAMES);
		// Row 0 is the root "Italia", and rows 1 and 2 are the cities.
		assertEquals(3, tree.getRowCount());
		// The text for row 2 comes from the label provider, so it is the city's name rather than
		// the object's default toString.
		assertEquals("Torino", tree.convertValueToText(tree.getPathForRow(2).getLastPathComponent(), false, false, true, 2, false));
	}
}
