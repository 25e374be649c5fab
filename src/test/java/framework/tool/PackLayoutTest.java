/*
 * Checks that a PackLayout column with titled-component alignment gives the second child of each
 * TitledComponent the same width, whether titles are placed left or right, even when the title
 * texts differ in length.
 */
package framework.tool;

import static org.junit.Assert.*;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class PackLayoutTest {
	@Test
	public void sideTitlesOfAColumnGetOneWidth() {
		for (int placement : new int[] { 3, 2 }) { // left, right
			PackLayout layout = new PackLayout(PackLayout.Y_AXIS, PackLayout.LEFT, PackLayout.TOP, 5);
			layout.setAlignTitledComponents(PackLayout.LEFT);
			JPanel panel = new JPanel(layout);
			TitledComponent shortTitle = new TitledComponent(new JTextField(10), "Name", placement);
			TitledComponent longTitle = new TitledComponent(new JTextField(10), "A much longer title", placement);
			panel.add(shortTitle, PackLayout.STRETCH_X);
			panel.add(longTitle, PackLayout.STRETCH_X);
			panel.setSize(400, 100);
			// The panel is laid out first so the shared width is known; then each TitledComponent
			// lays out its own children.
			panel.doLayout();
			shortTitle.doLayout();
			longTitle.doLayout();
			assertEquals(longTitle.getComponent(1).getWidth(), shortTitle.getComponent(1).getWidth());
		}
	}
}
