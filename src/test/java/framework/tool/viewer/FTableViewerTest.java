/*
 * Tests FTableViewer over a list of Person rows supplied through ListContentProvider. The first
 * test builds a name column, an integer age column and a friends column that joins each friend's
 * name, then checks cells, sorting by age, the filter icons and selection. The second shows a
 * filter row in a scroll pane and checks that a filter's text and effect stay with their column
 * when columns move or hide.
 */
package framework.tool.viewer;

import static org.junit.Assert.*;

import example.ExampleRunner;
import framework.tool.viewer.columns.AbstractTableViewerColumn;
import framework.tool.viewer.columns.CollectionTableViewerColumn;
import framework.tool.viewer.columns.IntegerTableViewerColumn;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.Test;

public class FTableViewerTest {
	/**
	 * Row object; friends is a fixed-size list over the varargs array, empty when none are given.
	 */
	static class Person {
		final String name;
		final int age;
		final List<Person> friends;

		Person(String name, int age, Person... friends) {
			this.name = name;
			this.age = age;
			this.friends = Arrays.asList(friends);
		}
	}

	/**
	 * Used both as a table column and as the per-element column that renders each friend.
	 */
	static class Name extends AbstractTableViewerColumn {
		Name() {
			super("Name", String.class);
		}

		public Object getValue(Object obj) {
			return ((Person) obj).name;
		}
	}

	/**
	 * Reads the text after prepareRenderer has configured the renderer, assumed to be a JLabel;
	 * row and column are view indexes, so sorting changes what a row shows.
	 */
	private static String cell(FTableViewer v, int row, int column) {
		return ((JLabel) v.prepareRenderer(v.getCellRenderer(row, column), row, column)).getText();
	}

	/**
	 * The icon description is a path; only the part after the last slash is kept, so
	 * ".../greater_filter.gif" yields "greater_filter.gif".
	 */
	private static String iconFile(IColumnFilter filter) {
		String url = ((ImageIcon) filter.getFilterIcon()).getDescription();
		return url.substring(url.lastIndexOf('/') + 1);
	}

	@Test
	public void typedColumnsSortAndShowItemValues() {
		Person bea = new Person("Bea", 41), carl = new Person("Carl", 12);
		List<Person> people = Arrays.asList(new Person("Ann", 34, bea, carl), bea, carl);
		FTableViewer v = new FTableViewer(people, new ListContentProvider());
		v.addColumn(new Name());
		IntegerTableViewerColumn age = new IntegerTableViewerColumn(new AbstractTableViewerColumn("Age", Integer.class) {
			public Object getValue(Object obj) {
				return ((Person) obj).age;
			}
		}, true, true);
		v.addColumn(age);
		// Each friend is rendered with Name and joined with ", ", so Ann's row shows "Bea, Carl".
		v.addColumn(new CollectionTableViewerColumn(new AbstractTableViewerColumn("Friends", List.class) {
			public Object getValue(Object obj) {
				return ((Person) obj).friends;
			}
		}, new Name(), ", "));

		assertEquals("Bea, Carl", cell(v, 0, 2));
		// Sorting by age puts Carl (12) first, Ann (34) second and Bea (41) last.
		v.toggleSort(1);
		assertEquals("Carl", cell(v, 0, 0));
		assertEquals("Bea", cell(v, 2, 0));

		// The filters come as equal, greater or equal, less or equal.
		IColumnFilter[] filters = age.getColumnFilters();
		assertEquals("greater_filter.gif", iconFile(filters[1]));
		assertEquals("less_filter.gif", iconFile(filters[2]));

		v.setRowSelectionInterval(0, 2);
		// Setting one index replaces the earlier 0 to 2 interval rather than adding to it.
		v.setSelectedIndex(0);
		assertArrayEquals(new int[] { 0 }, v.getSelectedRows());
	}

	/** The texts of the filter row's fields, from left to right. */
	private static List<String> filterTexts(JScrollPane pane) {
		List<String> texts = new ArrayList<String>();
		// The filter fields sit in the first component of the column header's view; other children
		// are skipped.
		for (Component c : ((Container) ((Container) pane.getColumnHeader().getView()).getComponent(0)).getComponents())
			if (c instanceof FTableViewer.ColumnFilterComponent)
				texts.add(((FTableViewer.ColumnFilterComponent) c).m_field.getText());
		return texts;
	}

	@Test
	public void filterTextStaysWithItsColumnWhenColumnsMoveOrHide() {
		FTableViewer v = new FTableViewer(Arrays.asList(new Person("Ann", 34), new Person("Bea", 41)), new ListContentProvider());
		v.addColumn(new Name());
		v.addColumn(new AbstractTableViewerColumn("Age", Integer.class) {
			public Object getValue(Object obj) {
				return ((Person) obj).age;
			}
		});
		v.setFilterRowVisible(true);
		JScrollPane pane = new JScrollPane(v);
		// Called after wrapping, so the pane's column header holds the filter row that the lookup
		// below searches.
		v.configureEnclosingScrollPane();
		((FTableViewer.ColumnFilterComponent) ExampleRunner.find(pane.getColumnHeader(), FTableViewer.ColumnFilterComponent.class, null)).m_field.setText("B");
		// Filtering names on "B" leaves only Bea.
		assertEquals(1, v.getRowCount());

		// Moving the name column to the right carries its "B" with it, while the filter still
		// holds.
		v.getColumnModel().moveColumn(0, 1);
		assertEquals(Arrays.asList("", "B"), filterTexts(pane));
		assertEquals(1, v.getRowCount());
		// One field is left and it still reads "B" with the filter in force, so index 1 here hides
		// Age, the column added second.
		v.setColumnVisible(1, false);
		assertEquals(Arrays.asList("B"), filterTexts(pane));
		assertEquals(1, v.getRowCount());
	}
}
