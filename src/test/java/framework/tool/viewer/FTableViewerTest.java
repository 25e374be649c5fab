package framework.tool.viewer;

import static org.junit.Assert.*;

import framework.tool.viewer.columns.AbstractTableViewerColumn;
import framework.tool.viewer.columns.CollectionTableViewerColumn;
import framework.tool.viewer.columns.IntegerTableViewerColumn;

import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

public class FTableViewerTest {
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

	static class Name extends AbstractTableViewerColumn {
		Name() {
			super("Name", String.class);
		}

		public Object getValue(Object obj) {
			return ((Person) obj).name;
		}
	}

	/**
	 * The text comes through prepareRenderer, so it is what the table draws rather than the raw
	 * model value. The cast assumes the renderer is a JLabel.
	 */
	private static String cell(FTableViewer v, int row, int column) {
		return ((JLabel) v.prepareRenderer(v.getCellRenderer(row, column), row, column)).getText();
	}

	/**
	 * Keeps only what follows the last '/' of the icon's description. With no '/', lastIndexOf
	 * gives -1 and the whole description is kept.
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
		v.addColumn(new CollectionTableViewerColumn(new AbstractTableViewerColumn("Friends", List.class) {
			public Object getValue(Object obj) {
				return ((Person) obj).friends;
			}
		}, new Name(), ", "));

		// Ann's friends are rendered through the Name column and joined with ", ".
		assertEquals("Bea, Carl", cell(v, 0, 2));
		// Ages 34, 41 and 12 sort to 12, 34, 41, so Carl comes first and Bea last.
		v.toggleSort(1);
		assertEquals("Carl", cell(v, 0, 0));
		assertEquals("Bea", cell(v, 2, 0));

		// The filters come as equal, greater or equal, less or equal.
		IColumnFilter[] filters = age.getColumnFilters();
		assertEquals("greater_filter.gif", iconFile(filters[1]));
		assertEquals("less_filter.gif", iconFile(filters[2]));
	}
}
