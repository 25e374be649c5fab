package framework.tool;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A column of collapsible panes; the UI delegate ("TaskPaneUI") sets the layout, border and
 * background.
 */
public class JTaskPane extends JComponent {
	private static final String uiClassID = "TaskPaneUI";

	public JTaskPane() {
		updateUI();
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	public void addCollapsiblePane(JCollapsiblePane pane) {
		add(pane);
		revalidate();
	}
}
