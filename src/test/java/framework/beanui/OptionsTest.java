/*
 * Tests Options, which holds typed keys with defaults, writes them to and reads them from a
 * registry manager, and builds an options panel of bean UIs that edits them. declare builds a
 * fresh set of fourteen keys, one for each value type covered, so every test and every read starts
 * from the same defaults. One test checks that a date chosen in the picker reaches the bean-UI
 * listener once. The other takes every type through the registry, then through the generated
 * components and back, and removes the preference nodes it created.
 */
package framework.beanui;

import static org.junit.Assert.*;

import example.ExampleRunner;
import framework.FRegistryManager;
import framework.beanui.predefbeanui.CheckListBeanUI;
import framework.beanui.predefbeanui.RadioButtonBeanUI;
import framework.beanui.registryio.StringRegIO;
import framework.skin.SkinManager;
import framework.tool.JDateComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {
	/**
	 * Each key gets a name, a display label, the section opts and a default value; items also
	 * passes a StringRegIO for its list.
	 */
	private static Options declare() {
		Options o = new Options();
		o.declareKey("str", "String", "opts", "hello");
		o.declareKey("bool", "Boolean", "opts", Boolean.TRUE);
		o.declareKey("int", "Integer", "opts", Integer.valueOf(3));
		o.declareKey("long", "Long", "opts", Long.valueOf(5000000000L));
		o.declareKey("float", "Float", "opts", Float.valueOf(1.25f));
		o.declareKey("double", "Double", "opts", Double.valueOf(2.5));
		o.declareKey("color", "Color", "opts", Color.ORANGE);
		o.declareKey("font", "Font", "opts", new Font("Dialog", Font.PLAIN, 14));
		o.declareKey("file", "File", "opts", new File("/tmp/a.txt"));
		o.declareKey("cal", "Calendar", "opts", new GregorianCalendar(2020, 0, 2));
		o.declareKey("coll", "Collection", "opts", new Vector<Object>(Arrays.asList("one", Integer.valueOf(2))));
		o.declareKey("arr", "Array", "opts", new String[] { "x", "y" });
		o.declareKey("items", "Item list", "opts", new ArrayList<String>(Arrays.asList("p", "q")), new StringRegIO());
		// choice holds an index, which the radio-button bean UI below selects.
		o.declareKey("choice", "Choice", "opts", Integer.valueOf(0));
		return o;
	}

	@BeforeClass
	public static void skin() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// the date combo's picker has its UI only under a framework skin
				SkinManager.getInstance().setSkin(SkinManager.getInstance().getDefaultSkinClassName());
			} catch (Exception e) {
				// invokeAndWait's Runnable cannot throw checked exceptions, so a skin failure is
				// wrapped to make the class setup fail.
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void choosingADateNotifiesTheBeanUIListenersOnce() throws Exception {
		final Options o = declare();
		final List<IBeanUI> callers = new ArrayList<IBeanUI>();
		// One-element array so the lambda on the event thread can hand the created bean UI back to
		// this method.
		final IBeanUI[] ui = new IBeanUI[1];
		SwingUtilities.invokeAndWait(() -> {
			// The builder adds only the cal bean, and the listener records each bean UI that sends
			// a notification.
			o.createOptionsComponent((g, controller) -> {
				ui[0] = g.addBean("cal");
				controller.addBeanUIListener(callers::add);
			}, new LayoutHints(1, 5));
			callers.clear(); // the first notification, with no caller
			// Choosing a date in the combo inside the bean's component should give exactly one
			// notification, with the cal bean UI as its caller.
			ExampleRunner.find(ui[0].getComponent(), JDateComboBox.class, null).setSelectedItem(new GregorianCalendar(2030, 6, 4).getTime());
		});
		assertEquals(Arrays.asList(ui[0]), callers);
	}

	@Test
	public void optionsOfEveryTypeGoThroughTheRegistryAndTheirBeanUIs() throws Exception {
		// Records whether the top-level and test-registry nodes already existed, so the finally
		// block removes only nodes this test created.
		boolean hadRoot = Preferences.userRoot().nodeExists("dsi firenze");
		boolean hadTestRegistry = Preferences.userRoot().nodeExists(FRegistryManager.ROOT + "test registry");
		FRegistryManager reg = new FRegistryManager(FRegistryManager.getInstance(), "framework-test-options");
		try {
			Options o = declare();
			Calendar cal = new GregorianCalendar(1999, 11, 31);
			// The collection holds a File, a Long, a nested Vector and a Calendar, so equality
			// after the round trip shows each element keeps its type through the registry.
			List<Object> coll = new Vector<Object>(Arrays.asList(new File("/f"), Long.valueOf(7), new Vector<Object>(Arrays.asList("in")), cal));
			o.setValue("str", "changed");
			o.setValue("long", Long.valueOf(-1));
			o.setValue("float", Float.valueOf(0.5f));
			o.setValue("color", new Color(1, 2, 3));
			o.setValue("font", new Font("Serif", Font.PLAIN, 9));
			o.setValue("cal", cal);
			o.setValue("coll", coll);
			o.setValue("arr", new String[] { "z" });
			o.setValue("items", new ArrayList<String>(Arrays.asList("r")));
			// setValue marks the key as modified, and write clears the flag for every key.
			assertTrue(o.isModified("str"));
			o.write(reg);
			assertFalse(o.isModified());

			// A second Options with the same declarations reads the values back; bool was never
			// changed and comes back as its default TRUE.
			final Options r = declare();
			r.read(reg);
			assertEquals("changed", r.getValue("str"));
			assertEquals(Long.valueOf(-1), r.getValue("long"));
			assertEquals(Float.valueOf(0.5f), r.getValue("float"));
			assertEquals(new Color(1, 2, 3), r.getValue("color"));
			assertEquals(9, ((Font) r.getValue("font")).getSize());
			assertEquals(cal.getTimeInMillis(), ((Calendar) r.getValue("cal")).getTimeInMillis());
			assertEquals(coll, r.getValue("coll"));
			assertArrayEquals(new String[] { "z" }, (String[]) r.getValue("arr"));
			assertEquals(Arrays.asList("r"), r.getValue("items"));
			assertEquals(Boolean.TRUE, r.getValue("bool"));

			// Seven slots for the bean UIs edited below; the file bean is added but not kept, so
			// it stays unmodified.
			final IBeanUI[] ui = new IBeanUI[7];
			SwingUtilities.invokeAndWait(() -> {
				Component c = r.createOptionsComponent((g, controller) -> {
					IBeanUIGroup basic = g.addGroup("Basic", null);
					ui[0] = basic.addBean("str");
					ui[1] = basic.addBean("bool");
					ui[2] = basic.addBean("double");
					// addTabs returns one group per title in the given order, More then Lists.
					IBeanUIGroup[] tabs = g.addTabs(new String[] { "More", "Lists" }, null);
					ui[3] = tabs[0].addBean("cal");
					ui[4] = tabs[0].addBean("color");
					// choice and items get explicit bean UIs: radio buttons over three labels,
					// selected by index, and a check list over four candidate values.
					ui[5] = tabs[0].addBean("choice", null, new RadioButtonBeanUI(new String[] { "zero", "one", "two" }));
					ui[6] = tabs[1].addBean("items", null, new CheckListBeanUI(new Object[] { "p", "q", "r", "s" }));
					tabs[1].addBean("file");
				}, new LayoutHints(1, 5));
				// The date bean UI starts from the value read from the registry, not from the
				// declared default.
				assertEquals(cal.getTime(), ((Calendar) ui[3].getValue()).getTime());
				ui[0].setValue("edited");
				ui[1].setValue(Boolean.FALSE);
				ui[2].setValue(Double.valueOf(0.75));
				ui[3].setValue(new GregorianCalendar(2030, 6, 4));
				ui[4].setValue(Color.MAGENTA);
				ui[5].setValue(Integer.valueOf(2));
				// a fixed-size list cannot be rebuilt by its own class, and its checks still come back
				ui[6].setValue(Arrays.asList("p"));
				assertEquals(Arrays.asList("p"), ui[6].getValue());
				ui[6].setValue(new ArrayList<String>(Arrays.asList("q", "s")));
				// setOptionsFromComponent copies the bean UI values back into r and reports true
				// after these edits.
				assertTrue(r.setOptionsFromComponent(c));
			});
			assertEquals("edited", r.getValue("str"));
			assertEquals(Boolean.FALSE, r.getValue("bool"));
			assertEquals(Double.valueOf(0.75), r.getValue("double"));
			assertEquals(new GregorianCalendar(2030, 6, 4).getTime(), ((Calendar) r.getValue("cal")).getTime());
			assertEquals(Color.MAGENTA, r.getValue("color"));
			assertEquals(Integer.valueOf(2), r.getValue("choice"));
			assertEquals(Arrays.asList("q", "s"), r.getValue("items"));
			// Only keys whose value changed are marked: cal was edited, while file was shown but
			// left alone.
			assertTrue(r.isModified("cal"));
			assertFalse(r.isModified("file"));
			// Writing again and reading into a third set shows that the UI edits persist as well.
			r.write(reg);
			Options again = declare();
			again.read(reg);
			assertEquals(new GregorianCalendar(2030, 6, 4).getTime(), ((Calendar) again.getValue("cal")).getTime());
			assertEquals(Integer.valueOf(2), again.getValue("choice"));
		} finally {
			// The sub-registry is cleared first; the parent nodes are removed only if they were
			// missing before the test.
			reg.removeSection("");
			if (!hadTestRegistry)
				Preferences.userRoot().node(FRegistryManager.ROOT + "test registry").removeNode();
			if (!hadRoot)
				Preferences.userRoot().node("dsi firenze").removeNode();
		}
	}
}
