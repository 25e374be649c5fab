/*
 * Tests the form framework: FormManager binds bean properties, nested paths included, to generated
 * Swing components, copies values both ways and validates edits as they happen. FormDialog and
 * PropertyPersisterManager reuse such properties, for a modal editor and for saving to
 * preferences. All Swing work runs on the event thread through onEdt, which rethrows any failure
 * on the test thread so that assertions inside the blocks still fail the test. The bean's defaults
 * give every property a known starting value for the tests to compare against.
 */
package framework.form;

import example.ExampleRunner;
import static org.junit.Assert.*;

import framework.form.internal.ValidationMessagePane;
import framework.form.persisters.ListPersister;
import framework.form.persisters.StringPersister;
import framework.form.validators.CompositeGlobalValidator;
import framework.form.validators.IntegerRangeValidator;
import framework.form.validators.NotEmptyStringValidator;
import framework.form.validators.StringLengthValidator;
import framework.skin.SkinManager;
import framework.tool.JDateComboBox;
import framework.tool.viewer.FListViewer;
import framework.tool.viewer.ListContentProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormTest {
	/**
	 * Nested bean reached through the addr.city property path.
	 */
	public static class Addr {
		private String city = "Firenze";
		public String getCity() { return city; }
		public void setCity(String c) { city = c; }
	}

	/**
	 * One property of each type a form maps to a component, each with a non-null default.
	 */
	public static class Bean {
		private String name = "Anna";
		private Integer count = 7;
		private Double price = 2.5;
		private Boolean active = Boolean.TRUE;
		private Date date = new GregorianCalendar(2020, 2, 15).getTime();
		private File file = new File("/tmp/x.txt");
		private Color color = Color.RED;
		private List<String> tags = new ArrayList<String>(Arrays.asList("b"));
		private Calendar when = new GregorianCalendar(2021, 5, 1);
		private Addr addr = new Addr();
		public String getName() { return name; }
		public void setName(String s) { name = s; }
		public Integer getCount() { return count; }
		public void setCount(Integer s) { count = s; }
		public Double getPrice() { return price; }
		public void setPrice(Double s) { price = s; }
		public Boolean getActive() { return active; }
		public void setActive(Boolean s) { active = s; }
		public Date getDate() { return date; }
		public void setDate(Date s) { date = s; }
		public File getFile() { return file; }
		public void setFile(File s) { file = s; }
		public Color getColor() { return color; }
		public void setColor(Color s) { color = s; }
		public List<String> getTags() { return tags; }
		public void setTags(List<String> s) { tags = s; }
		public Calendar getWhen() { return when; }
		public void setWhen(Calendar s) { when = s; }
		public Addr getAddr() { return addr; }
		public void setAddr(Addr s) { addr = s; }
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so blocks can call commitEdit and
	 * similar methods.
	 */
	private interface EdtBlock {
		void run() throws Exception;
	}

	/**
	 * Runs the block on the event thread and waits; exceptions and errors, assertion failures
	 * included, are caught there and rethrown here as themselves instead of inside invokeAndWait's
	 * wrapper.
	 */
	private static void onEdt(final EdtBlock b) throws Exception {
		final Exception[] failure = new Exception[1];
		final Error[] error = new Error[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				b.run();
			} catch (Exception e) {
				failure[0] = e;
			} catch (Error e) {
				error[0] = e;
			}
		});
		// The block stops at its first throw, so at most one of the two slots is set.
		if (failure[0] != null)
			throw failure[0];
		if (error[0] != null)
			throw error[0];
	}

	@BeforeClass
	public static void skin() throws Exception {
		// the date combo's picker has its UI only under a framework skin
		onEdt(() -> SkinManager.getInstance().setSkin(SkinManager.getInstance().getDefaultSkinClassName()));
	}

	/**
	 * Builds a new check-list viewer over a, b and c for each form, so no viewer is shared between
	 * components.
	 */
	private static FListViewer tagList() {
		return new FListViewer(Arrays.asList("a", "b", "c"), new ListContentProvider());
	}

	@Test
	public void bindingsCopyEveryTypeToComponentsAndBack() throws Exception {
		final Bean bean = new Bean();
		final FormManager fm = new FormManager();
		final Map<String, IBinding> b = new HashMap<String, IBinding>();
		onEdt(() -> {
			// Registers every bean property plus the nested addr.city path before the form is
			// built.
			fm.addProperties(Bean.class);
			fm.addProperty("addr.city", Bean.class);
			fm.createForm(g -> {
				// Each property gets a default component chosen by its type; tags gets the
				// supplied check-list viewer instead.
				for (String k : new String[] { "name", "count", "price", "active", "date", "file", "color", "when", "addr.city" })
					b.put(k, g.addProperty(k, k, IFormBuilder.LEFT, null, null));
				b.put("tags", g.addProperty("tags", "tags", IFormBuilder.LEFT, null, null, tagList()));
			}, null, 1, 5, 3, 1, null);
			// updateComponents copies the bean's values into the components.
			fm.updateComponents(bean, Bean.class);
			assertEquals("Anna", b.get("name").getComponentAdapter().getValue());
			assertEquals(2.5, b.get("price").getComponentAdapter().getValue());
			assertEquals(Boolean.TRUE, b.get("active").getComponentAdapter().getValue());
			// The Calendar property is shown as its Date.
			assertEquals(bean.getWhen().getTime(), b.get("when").getComponentAdapter().getValue());
			assertEquals(Arrays.asList("b"), new ArrayList<Object>((List<?>) b.get("tags").getComponentAdapter().getValue()));
			assertEquals("Firenze", b.get("addr.city").getComponentAdapter().getValue());

			// Most edits are made on the Swing components themselves; file and color are set
			// through their adapters.
			Date newDate = new GregorianCalendar(1999, 11, 31).getTime();
			((JTextField) b.get("name").getComponentAdapter().getComponent()).setText("Bea");
			((JSpinner) b.get("count").getComponentAdapter().getComponent()).setValue(8);
			// The spinner's text field keeps typed text uncommitted until commitEdit parses it
			// into the spinner's model.
			JFormattedTextField price = ((JSpinner.DefaultEditor) ((JSpinner) b.get("price").getComponentAdapter().getComponent()).getEditor()).getTextField();
			price.setText("3.75");
			price.commitEdit();
			((JCheckBox) b.get("active").getComponentAdapter().getComponent()).doClick();
			((JDateComboBox) b.get("date").getComponentAdapter().getComponent()).setSelectedItem(newDate);
			((JDateComboBox) b.get("when").getComponentAdapter().getComponent()).setSelectedItem(newDate);
			b.get("file").getComponentAdapter().setValue(new File("/tmp/y.txt"));
			b.get("color").getComponentAdapter().setValue(Color.BLUE);
			((FListViewer) b.get("tags").getComponentAdapter().getComponent()).setElementChecked("a", true);
			((JTextField) b.get("addr.city").getComponentAdapter().getComponent()).setText("Roma");
			// updateBean reads every component back into the bean.
			fm.updateBean(bean, Bean.class);

			assertEquals("Bea", bean.getName());
			assertEquals(Integer.valueOf(8), bean.getCount());
			assertEquals(Double.valueOf(3.75), bean.getPrice());
			// doClick toggled the checkbox from TRUE to FALSE.
			assertEquals(Boolean.FALSE, bean.getActive());
			assertEquals(newDate, bean.getDate());
			assertEquals(newDate, bean.getWhen().getTime());
			assertEquals(new File("/tmp/y.txt"), bean.getFile());
			assertEquals(Color.BLUE, bean.getColor());
			// Checking a next to the already checked b gives a, b, in element order rather than in
			// the order checked.
			assertEquals(Arrays.asList("a", "b"), bean.getTags());
			assertEquals("Roma", bean.getAddr().getCity());
		});
	}

	@Test
	public void colourPropertyGetsAFieldOfTheColourBeanUISize() throws Exception {
		final IBinding[] color = new IBinding[1];
		onEdt(() -> {
			FormManager fm = new FormManager();
			fm.addProperties(Bean.class);
			fm.createForm(g -> color[0] = g.addProperty("color", "Color", IFormBuilder.LEFT, null, null), null, 1, 5, 3, 1, null);
			assertEquals(new Dimension(40, 15), color[0].getComponentAdapter().getComponent().getPreferredSize());
		});
	}

	@Test
	public void validationReportsEachRuleAndFollowsEdits() throws Exception {
		final FormManager fm = new FormManager();
		final Map<String, IBinding> b = new HashMap<String, IBinding>();
		// Set by the validation listener on every change, so it holds the latest result.
		final Boolean[] valid = new Boolean[1];
		final ValidationMessagePane[] pane = new ValidationMessagePane[1];
		onEdt(() -> {
			fm.addProperties(Bean.class);
			fm.addProperty("addr.city", Bean.class);
			JComponent form = fm.createForm(g -> {
				b.put("name", g.addProperty("name", "name", IFormBuilder.LEFT, null, null));
				// setRequired adds a non-empty check with its own message beside the length rule.
				b.get("name").setRequired(true, "name required");
				b.get("name").addValidator(new StringLengthValidator(0, 5, "name too long", 2), false);
				// a text field for an Integer: the Integer/String converter is chosen
				b.put("count", g.addProperty("count", "count", IFormBuilder.LEFT, null, null, new JTextField()));
				b.get("count").addValidator(new IntegerRangeValidator(1, 10, "count out of range", 2), true);
				b.put("city", g.addProperty("addr.city", "city", IFormBuilder.LEFT, null, null));
				b.get("city").addValidator(new NotEmptyStringValidator("city required", 2), false);
			}, null, 1, 5, 3, 1, evt -> valid[0] = evt.isValid());
			// The form puts its message pane in the NORTH slot of its BorderLayout, and the pane's
			// first child label shows the current message.
			pane[0] = (ValidationMessagePane) ((BorderLayout) form.getLayout()).getLayoutComponent(BorderLayout.NORTH);
			fm.updateComponents(new Bean(), Bean.class);
		});
		// Each case sets name and count and gives the one expected message, or null when all rules
		// pass: an empty name fails required, an eleven-letter name is over the limit of 5, and 70
		// is outside 1 to 10.
		String[][] cases = { { "", "7", "name required" }, { "Bartholomew", "7", "name too long" }, { "Bea", "70", "count out of range" }, { "Bea", "7", null } };
		for (final String[] c : cases) {
			onEdt(() -> {
				((JTextField) b.get("name").getComponentAdapter().getComponent()).setText(c[0]);
				((JTextField) b.get("count").getComponentAdapter().getComponent()).setText(c[1]);
				// Setting the text alone triggers validation, so valid already reflects this case.
				assertEquals(c[2] == null, valid[0]);
				// With no message the label shows a single space instead of empty text.
				assertEquals(c[2] == null ? " " : c[2], ((JLabel) pane[0].getComponent(0)).getText());
				SimpleValidationMessageCollector collector = new SimpleValidationMessageCollector();
				// A direct validateBindings run agrees with the listener and collects exactly one
				// message in each failing case.
				assertEquals(c[2] == null, fm.getBindingManager().validateBindings(collector, true));
				assertEquals(c[2] == null ? 0 : 1, collector.getSize());
				if (c[2] != null)
					assertEquals(c[2], collector.getMessage(0).getMessage());
			});
		}
		onEdt(() -> {
			// name or city: either one filled is enough
			fm.addGlobalValidator(CompositeGlobalValidator.or(b.get("name"), b.get("city"), "name or city"));
			((JTextField) b.get("name").getComponentAdapter().getComponent()).setText("");
			assertTrue(valid[0]);
			((JTextField) b.get("city").getComponentAdapter().getComponent()).setText("");
			// With city emptied as well, the form turns invalid and the pane shows the global
			// rule's message.
			assertFalse(valid[0]);
			assertEquals("name or city", ((JLabel) pane[0].getComponent(0)).getText());
		});
	}

	/**
	 * Static so the lambda on the event thread can hand the dialog back; each call replaces it.
	 */
	private static FormDialog dialog;

	private static boolean editInDialog(Bean bean, final boolean ok) throws Exception {
		final Boolean[] result = new Boolean[1];
		final Map<String, IBinding> b = new HashMap<String, IBinding>();
		// Builds the dialog with a group, two tabs and a split pane, and makes name and tags
		// required.
		onEdt(() -> dialog = new FormDialog("Edit", null, bean, Bean.class, g -> {
			IFormUIGroup person = g.addGroup("Person", IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, null, null, false);
			b.put("name", person.addProperty("name", "Name", IFormBuilder.LEFT, null, null));
			b.get("name").setRequired(true, "Name required");
			IFormUITab tabs = g.addTabbedPane(null, null);
			tabs.addGroup("Numbers", null, null, IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, null, false)
					.addProperty("count", "Count", IFormBuilder.LEFT, null, null);
			tabs.addGroup("Dates", null, null, IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, null, false)
					.addProperty("when", "When", IFormBuilder.LEFT, null, null);
			IFormUISplitter split = g.addSplitPane(null, null, JSplitPane.HORIZONTAL_SPLIT);
			split.getLeftGroup(null, IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, null, false)
					.addProperty("color", "Color", IFormBuilder.LEFT, null, null);
			b.put("tags", split.getRightGroup(null, IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, null, false)
					.addProperty("tags", "Tags", IFormBuilder.TOP, null, null, tagList()));
			b.get("tags").setRequired(true, "a tag at least");
		}));
		// The result is read later, so showDialog is started with invokeLater and the test thread
		// polls until the dialog is showing.
		SwingUtilities.invokeLater(() -> result[0] = dialog.showDialog(new Dimension(500, 500)));
		while (!dialog.isShowing())
			Thread.sleep(50);
		onEdt(() -> {
			assertEquals(2, ExampleRunner.find(dialog, JTabbedPane.class, null).getTabCount());
			JSplitPane split = ExampleRunner.find(dialog, JSplitPane.class, null);
			// The tags viewer sits inside the right side of the split pane.
			assertTrue(SwingUtilities.isDescendingFrom(b.get("tags").getComponentAdapter().getComponent(), split.getRightComponent()));
			JTextField name = (JTextField) b.get("name").getComponentAdapter().getComponent();
			// The OK button follows validation: emptying the required name disables it and a new
			// name enables it again.
			assertTrue(dialog.getOKButton().isEnabled());
			name.setText("");
			assertFalse(dialog.getOKButton().isEnabled());
			name.setText("Carla");
			assertTrue(dialog.getOKButton().isEnabled());
			FListViewer tags = (FListViewer) b.get("tags").getComponentAdapter().getComponent();
			// Unchecking b and checking c leaves c as the only tag.
			tags.setElementChecked("b", false);
			tags.setElementChecked("c", true);
			(ok ? dialog.getOKButton() : dialog.getCancelButton()).doClick();
		});
		// Polls until the OK or Cancel click has made showDialog return its result.
		while (result[0] == null)
			Thread.sleep(50);
		return result[0];
	}

	@Test
	public void formDialogWritesOnOkAndLeavesTheBeanOnCancel() throws Exception {
		Bean bean = new Bean();
		List<String> tags = bean.getTags();
		// Cancel returns false and leaves the bean's name and tags untouched.
		assertFalse(editInDialog(bean, false));
		assertEquals("Anna", bean.getName());
		assertEquals(Arrays.asList("b"), bean.getTags());
		assertTrue(editInDialog(bean, true));
		assertEquals("Carla", bean.getName());
		// OK writes into the bean's existing tags list instead of replacing it, so the reference
		// taken before now holds c.
		assertSame(tags, bean.getTags());
		assertEquals(Arrays.asList("c"), tags);
	}

	@Test
	public void persisterManagerRoundTripThroughPreferences() throws Exception {
		// A separate preferences node for this test, removed in the finally block.
		Preferences node = Preferences.userRoot().node("framework-test-persisters");
		try {
			PropertyPersisterManager pm = new PropertyPersisterManager();
			for (String p : new String[] { "name", "count", "price", "active", "file", "color" })
				pm.addProperty(new DefaultBeanProperty(p, Bean.class));
			// addr.city is stored under the key city instead of its path.
			pm.addProperty(new DefaultBeanProperty("addr.city", Bean.class), "city");
			// The tags list is saved through a ListPersister that uses a StringPersister for each
			// element.
			pm.addProperty(new DefaultBeanProperty("tags", Bean.class), new ListPersister<String>(new StringPersister()));
			Bean saved = new Bean();
			saved.setName("Zoe");
			saved.setCount(-3);
			saved.setPrice(0.125);
			saved.setActive(false);
			// The saved values include a negative count, a fractional price, a path containing a
			// space and a colour with alpha.
			saved.setFile(new File("/a b/c.txt"));
			saved.setColor(new Color(10, 20, 30, 40));
			saved.getAddr().setCity("Pisa");
			saved.setTags(new ArrayList<String>(Arrays.asList("x", "y", "z")));
			pm.save(saved, Bean.class, node);
			Bean loaded = new Bean();
			// Loading into a new bean whose defaults differ shows that each value came from the
			// node.
			pm.load(loaded, Bean.class, node);
			assertEquals("Zoe", loaded.getName());
			assertEquals(Integer.valueOf(-3), loaded.getCount());
			assertEquals(Double.valueOf(0.125), loaded.getPrice());
			assertEquals(Boolean.FALSE, loaded.getActive());
			assertEquals(new File("/a b/c.txt"), loaded.getFile());
			assertEquals(new Color(10, 20, 30, 40), loaded.getColor());
			assertEquals("Pisa", loaded.getAddr().getCity());
			assertEquals(Arrays.asList("x", "y", "z"), loaded.getTags());
			// a shorter list leaves no stale entries behind
			saved.setTags(new ArrayList<String>(Arrays.asList("q")));
			pm.save(saved, Bean.class, node);
			pm.load(loaded, Bean.class, node);
			assertEquals(Arrays.asList("q"), loaded.getTags());
		} finally {
			node.removeNode();
		}
	}
}
