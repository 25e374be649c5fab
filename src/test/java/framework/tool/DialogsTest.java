/*
 * Drives the framework's modal choosers, wizard and error dialog, and its timed message popup,
 * with no user involved. Each dialog test first arms whenShown, a background thread that finds the
 * next showing JDialog and answers it on the event thread. The test then opens the dialog through
 * onEdt, which does not return until the dialog closes. Whatever the answer observes is appended
 * to lists that are checked afterwards. whenShown must be called before the call that shows the
 * dialog, because that call blocks while the dialog is open.
 */
package framework.tool;

import example.ExampleRunner;
import static org.junit.Assert.*;

import framework.Messages;
import framework.tool.viewer.FListViewer;
import framework.tool.wizard.IWizardPage;
import framework.tool.wizard.JWizardDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs the call on the event thread and hands the result back through a list; checked
	 * exceptions are wrapped in RuntimeException, which invokeAndWait rethrows as an
	 * InvocationTargetException.
	 */
	private static <T> T onEdt(final Callable<T> call) throws Exception {
		final List<T> ret = new ArrayList<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				ret.add(call.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return ret.get(0);
	}

	/** Answers the next modal dialog, on the event thread, from another thread. */
	private static void whenShown(final Consumer<JDialog> answer) {
		// Polls up to 100 times, 50 ms apart (about 5 s), each time on the event thread; the
		// answer runs in the same event-thread task that found the dialog, and the loop stops
		// after that.
		new Thread(() -> {
			final JDialog[] dialog = new JDialog[1];
			try {
				for (int ii = 0; ii < 100 && dialog[0] == null; ii++) {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing())
								dialog[0] = (JDialog) w;
						if (dialog[0] != null)
							answer.accept(dialog[0]);
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * Buttons are found by their localized text from Messages, so the tests follow the message
	 * bundle.
	 */
	private static void press(JDialog d, String key) {
		ExampleRunner.find(d, AbstractButton.class, Messages.getString(key)).doClick();
	}

	@Test
	public void itemChooserSortsFiltersAndGivesThePick() throws Exception {
		final FItemChooser chooser = new FItemChooser(null, "City", false, null,
				new ArrayList<Object>(Arrays.asList("Torino", "Milano", "Roma", "Napoli", "Ancona")), null);
		final List<Object> shown = new ArrayList<Object>();
		whenShown(d -> {
			// The first toggle button reorders the list, and the test expects "Ancona" first
			// afterwards, which is alphabetical order.
			ExampleRunner.find(d, JToggleButton.class, null).doClick();
			FListViewer list = ExampleRunner.find(d, FListViewer.class, null);
			shown.add(list.getModel().getElementAt(0));
			JTextField search = ExampleRunner.find(d, JTextField.class, null);
			// With "n" only one item remains: of the five, only Napoli starts with n, so the
			// filter acts as a case-insensitive prefix match.
			search.setText("n");
			shown.add(list.getModel().getSize());
			// The Down key in the search field selects the remaining item, so OK gives Napoli.
			search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			press(d, "FOKCancelDialog.OKButton");
		});
		assertTrue(onEdt(() -> chooser.showDialog()));
		assertEquals(Arrays.asList("Ancona", 1), shown);
		assertEquals("Napoli", chooser.getSelectedItem());
	}

	@Test
	public void multipleItemChooserKeepsTheOrderOfWhatIsAdded() throws Exception {
		final List<String> chosen = new ArrayList<String>();
		final FMultipleItemChooser<String> chooser = new FMultipleItemChooser<String>("Cities", "All", "Chosen",
				Arrays.asList("Torino", "Milano", "Roma", "Napoli"), chosen, null);
		whenShown(d -> {
			// Indices 0 and 2 in the unsorted source are Torino and Roma. Add gives [Torino,
			// Roma], Add all appends Milano and Napoli, and removing right index 0 drops Torino,
			// leaving [Roma, Milano, Napoli].
			ExampleRunner.find(d, JDualList.class, null).getLeftList().setSelectedIndices(new int[] { 0, 2 });
			press(d, "FMultipleItemChooser.add");
			press(d, "FMultipleItemChooser.addAll");
			ExampleRunner.find(d, JDualList.class, null).getRightList().setSelectedIndex(0);
			press(d, "FMultipleItemChooser.remove");
			press(d, "FOKCancelDialog.OKButton");
		});
		assertTrue(onEdt(() -> chooser.showDialog()));
		assertEquals(Arrays.asList("Roma", "Milano", "Napoli"), chosen);
	}

	@Test
	public void multipleItemChooserStartsAgainFromTheSelectionAfterCancel() throws Exception {
		// Starts with Roma chosen; Add all followed by Cancel returns false, and the next showing
		// with OK still gives only [Roma].
		final List<String> chosen = new ArrayList<String>(Arrays.asList("Roma"));
		final FMultipleItemChooser<String> chooser = new FMultipleItemChooser<String>("Cities", "All", "Chosen",
				Arrays.asList("Roma", "Torino", "Napoli"), chosen, null);
		whenShown(d -> {
			press(d, "FMultipleItemChooser.addAll");
			press(d, "FOKCancelDialog.cancelButton");
		});
		assertFalse(onEdt(() -> chooser.showDialog()));
		whenShown(d -> press(d, "FOKCancelDialog.OKButton"));
		assertTrue(onEdt(() -> chooser.showDialog()));
		assertEquals(Arrays.asList("Roma"), chosen);
	}

	@Test
	public void folderChooserStartsAtTheFolderAndMakesANewOne() throws Exception {
		// The canonical file is what gets compared with the chooser's selection and its parent.
		final File docs = tmp.newFolder("docs").getCanonicalFile();
		final JFileTreeChooser chooser = onEdt(() -> new JFileTreeChooser("Folder", null, null, docs, true));
		assertEquals(docs, chooser.getSelectedFile());
		whenShown(d -> {
			// The new-folder button creates a folder inside docs and selects it, so OK returns a
			// directory whose parent is docs.
			press(d, "JFileTreeChooser.newFolderButton");
			press(d, "FOKCancelDialog.OKButton");
		});
		assertTrue(onEdt(() -> chooser.showDialog()));
		assertEquals(docs, chooser.getSelectedFile().getParentFile());
		assertTrue(chooser.getSelectedFile().isDirectory());
	}

	@Test
	public void fileAndColourChoosersTakeTheChoice() throws Exception {
		final File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
		final JTextFileChooser files = new JTextFileChooser(a);
		final List<File> changes = new ArrayList<File>();
		// The listener records the selected file on each change; approving b in the file chooser
		// produces exactly one change.
		files.addTextFileChooserListener(e -> changes.add(files.getSelectedFile()));
		whenShown(d -> {
			JFileChooser fc = ExampleRunner.find(d, JFileChooser.class, null);
			fc.setSelectedFile(b);
			fc.approveSelection();
		});
		onEdt(() -> {
			files.chooseFile();
			return null;
		});
		assertEquals(Arrays.asList(b), changes);

		final JLabelColorChooser colour = new JLabelColorChooser(Color.RED);
		whenShown(d -> {
			ExampleRunner.find(d, JColorChooser.class, null).setColor(Color.BLUE);
			// The colour dialog is a standard JColorChooser, so its OK button is found by the
			// look-and-feel string rather than from Messages.
			ExampleRunner.find(d, AbstractButton.class, UIManager.getString("ColorChooser.okText")).doClick();
		});
		onEdt(() -> {
			// A click on the label opens the colour dialog; the label then keeps the chosen blue.
			colour.dispatchEvent(new MouseEvent(colour, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		assertEquals(Color.BLUE, colour.getSelectedColor());
	}

	@Test
	public void imageChooserListsTheFolderImagesAndGivesThePick() throws Exception {
		File pics = tmp.newFolder("pics");
		// Two 4 by 3 images; the test expects two entries, with red.png at index 1.
		for (String name : new String[] { "blue.png", "red.png" })
			ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(pics, name));
		final JImageChooser chooser = onEdt(() -> new JImageChooser(pics));
		final List<Integer> count = new ArrayList<Integer>();
		whenShown(d -> {
			count.add(chooser.getImageList().getModel().getSize());
			chooser.getImageList().setSelectedIndex(1);
			press(d, "FOKCancelDialog.OKButton");
		});
		assertTrue(onEdt(() -> chooser.showChooserDialog(null, "Images", "Pick one")));
		assertEquals(Arrays.asList(2), count);
		assertEquals("red.png", chooser.getImageList().getSelectedFile().getName());
	}

	/**
	 * Page whose validity comes from the callable; it logs "show" and "finish" with its
	 * component's name, and canPerformFinish is always false.
	 */
	private static IWizardPage page(final Component c, final Callable<Boolean> valid, final List<String> log) {
		return new IWizardPage() {
			public Component getComponent() {
				return c;
			}

			public boolean isValidPage() {
				try {
					return valid.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			public boolean canPerformFinish() {
				return false;
			}

			public String getPageSubtitle() {
				return null;
			}

			public Icon getPageIcon() {
				return null;
			}

			public void onShowPage() {
				log.add("show " + c.getName());
			}

			public boolean onNextPage() {
				return true;
			}

			public boolean onPreviousPage() {
				return true;
			}

			public boolean onPerformFinish() {
				log.add("finish " + c.getName());
				return true;
			}
		};
	}

	@Test
	public void wizardGoesNextAndBackAndFinishesOnTheLastPage() throws Exception {
		final List<String> log = new ArrayList<String>();
		final JWizardDialog wizard = new JWizardDialog(true, "Wizard", null);
		final JTextField name = new JTextField();
		name.setName("name");
		JLabel last = new JLabel("done");
		last.setName("last");
		// The first page is valid only once the name field has text.
		wizard.addPage(page(name, () -> name.getText().length() > 0, log));
		wizard.addPage(page(last, () -> true, log));
		whenShown(d -> {
			AbstractButton next = ExampleRunner.find(d, AbstractButton.class, Messages.getString("JWizardDialog.next"));
			// Next starts disabled because the name is empty; after the text is set and validity
			// re-checked, Next leads to the last page, where Next is disabled again; Previous and
			// Next then revisit both pages, and Finish calls onPerformFinish of the last page
			// only.
			log.add("next " + next.isEnabled());
			name.setText("Ada");
			// Validity is re-checked explicitly after the text change, before Next is clicked.
			wizard.testPagesValidity();
			next.doClick();
			log.add("next " + next.isEnabled());
			press(d, "JWizardDialog.previous");
			next.doClick();
			press(d, "JWizardDialog.finish");
		});
		assertTrue(onEdt(() -> wizard.showDialog()));
		assertEquals(Arrays.asList("show name", "next false", "show last", "next false", "show name", "show last",
				"finish last"), log);
	}

	@Test
	public void errorDialogShowsTheMessageAndOnRequestTheStackTrace() throws Exception {
		final List<String> shown = new ArrayList<String>();
		whenShown(d -> {
			JTextArea trace = ExampleRunner.find(d, JTextArea.class, null);
			shown.add(String.valueOf(trace.isShowing()));
			// The details button's text is the message followed by " >>"; the trace area is hidden
			// until it is pressed, and its first line is the exception's toString.
			ExampleRunner.find(d, AbstractButton.class, Messages.getString("ErrorDialog.detailsButton") + " >>").doClick();
			shown.add(String.valueOf(trace.isShowing()));
			shown.add(trace.getText().split("\n")[0]);
			press(d, "FOKCancelDialog.OKButton");
		});
		onEdt(() -> {
			ErrorDialog.showError(null, "Error", new IllegalStateException("boom"));
			return null;
		});
		assertEquals(Arrays.asList("false", "true", "java.lang.IllegalStateException: boom"), shown);
	}

	@Test
	public void messagePopupShowsUntilItsTimeout() throws Exception {
		final JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.setBounds(50, 50, 300, 200);
			f.setVisible(true);
			// 300 ms timeout: the popup must be found at once and be gone after the 800 ms sleep
			// below.
			MessagePopup.showPopup(f, 20, 20, "Saved", null, 300);
			return f;
		});
		// True while any showing window holds a JLabel reading "Saved".
		Callable<Boolean> showing = () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && ExampleRunner.find(w, JLabel.class, null) != null && "Saved".equals(ExampleRunner.find(w, JLabel.class, null).getText()))
					return true;
			return false;
		};
		assertTrue(onEdt(showing));
		Thread.sleep(800);
		assertFalse(onEdt(showing));
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}
}
