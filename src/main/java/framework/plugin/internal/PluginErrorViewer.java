/*
 * Shows the plugin startup errors held in a PluginErrorCollector as a four-column table above a
 * read-only styled text pane. Selecting a row rebuilds the pane with that error's title, plugin
 * name, plugin ID and cause. The table model reads each row from the collector by index when
 * asked, rather than copying the errors. The constructor builds the table before createUI,
 * installs the selection listener, then selects the first row so the pane is filled when the
 * dialog opens.
 */
package framework.plugin.internal;

import framework.Messages;
import framework.tool.AutoBkScrollPane;
import framework.tool.FOKCancelDialog;
import framework.tool.FSplitterPanel;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * 
 * 
 * Shows a form with information about the errors produced
 * when loading the plugins.
 */
public class PluginErrorViewer extends FOKCancelDialog {
	
	private JTable m_errorTable;
	private PluginErrorCollector m_collector;
	private JTextPane m_textArea = new JTextPane();
	/**
	 * Headers are resolved once, when the class loads; their order must match the column cases in
	 * ErrorTableModel.getValueAt.
	 */
	private static final String[] m_colNames = {
		Messages.getString("PluginErrorViewer.errorColumn"),
		Messages.getString("PluginErrorViewer.pluginNameColumn"),
		Messages.getString("PluginErrorViewer.pluginIDColumn"),
		Messages.getString("PluginErrorViewer.errorDescriptionColumn")
	};

	/**
	 * Constructor.
	 * @param ec  Errors to show.
	 * @param parentComponent  Parent component.
	 */
	public PluginErrorViewer(PluginErrorCollector ec, Component parentComponent) {
		super(true, Messages.getString("PluginErrorViewer.pluginManagerTitle"),
				parentComponent);
		m_collector = ec;
		m_errorTable = new JTable(new ErrorTableModel());
		createUI();
		installListeners();
		
		// Selecting row 0 after the listener is installed fires loadError. The check skips this
		// when there are no errors, because JTable rejects a selection interval on an empty table.
		if (m_errorTable.getRowCount() > 0) {
			m_errorTable.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Creates the user interface form.
	 */
	private void createUI() {
		super.setSubtitleIcon(new ImageIcon(getClass().getResource("images/error.jpg")));
		setSubtitleText(Messages.getString("PluginErrorViewer.pluginManagerSubtitle"));

		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setLayout(new GridLayout(1, 1));

		FSplitterPanel splitPanel = new FSplitterPanel();
		add(splitPanel);
		
		Component over = splitPanel.addComponentOver(new AutoBkScrollPane(m_errorTable),
				null, false, false, 1.0);
		splitPanel.addComponentOver(new AutoBkScrollPane(m_textArea),
				over, true, false, 0.3);

		// These widths are relative, so the description column gets twice the width of each of the
		// other three.
		m_errorTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		m_errorTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_errorTable.getColumnModel().getColumn(2).setPreferredWidth(50);
		m_errorTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		
		// Cancel is disabled, leaving OK active.
		enableCancelButton(false);
		
		m_textArea.setEditable(false);
		m_errorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Installs the required listeners.
	 */
	private void installListeners() {
		m_errorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				loadError();
			}			
		});
	}
	
	/**
	 * Update the text area with the selected error in the table.
	 */
	private void loadError() {
		int index = m_errorTable.getSelectedRow();
		// getSelectedRow returns -1 when the selection is cleared; that case, and any row past the
		// collector's end, leaves the pane unchanged.
		if ((index >= 0) && (index < m_collector.size())) {
			PluginError error = m_collector.getError(index);
			StyledDocument doc = (StyledDocument)m_textArea.getDocument();
			
			String title = Messages.getString("PluginErrorViewer.errorStr");
			String titleMsg = error.getTitle() + '\n';
			String name = Messages.getString("PluginErrorViewer.pluginNameStr");
			String nameMsg = error.getPluginName() + '\n';
			String id = Messages.getString("PluginErrorViewer.pluginIDStr");
			String idMsg = error.getPluginID() + "\n\n";
			String descr = Messages.getString("PluginErrorViewer.errorDescriptionStr");
			// The pane shows the cause's full toString, including its class name. Column 3 of the
			// table shows only getMessage, which can be null.
			String descrMsg = error.getCause().toString();

			Style def = StyleContext.getDefaultStyleContext().
				getStyle(StyleContext.DEFAULT_STYLE);

			Style regular = doc.addStyle("regular", def);
			// The font family is set on the default style, which both "regular" and "bold" inherit
			// through their parent chain.
			StyleConstants.setFontFamily(def, "SansSerif");

			Style s = doc.addStyle("bold", regular);
			StyleConstants.setBold(s, true);
			
			try {
				// The pane is cleared before appending. Each insert is made at the current end, so
				// the bold labels and regular values alternate in this order.
				doc.remove(0, doc.getLength());
				doc.insertString(doc.getLength(), title, 
						doc.getStyle("bold"));
				doc.insertString(doc.getLength(), titleMsg,
						doc.getStyle("regular"));
				doc.insertString(doc.getLength(), name,
						doc.getStyle("bold"));
				doc.insertString(doc.getLength(), nameMsg,
						doc.getStyle("regular"));
				doc.insertString(doc.getLength(), id,
						doc.getStyle("bold"));
				doc.insertString(doc.getLength(), idMsg,
						doc.getStyle("regular"));
				doc.insertString(doc.getLength(), descr,
						doc.getStyle("bold"));
				doc.insertString(doc.getLength(), descrMsg,
						doc.getStyle("regular"));
			} catch (BadLocationException e) {
				// A failed insert is only printed, and the pane may be left partly filled.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Table model that holds the errors to show. 
	 */
	private class ErrorTableModel extends AbstractTableModel {
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getColumnCount() {
			// This fixed count must equal the length of m_colNames and the cases handled in
			// getValueAt.
			return 4;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getRowCount() {
			return m_collector.size();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			PluginError error = m_collector.getError(rowIndex);

			switch (columnIndex) {
			case 0:
				return error.getTitle();
			case 1:
				return error.getPluginName();
			case 2:
				return error.getPluginID();
			case 3:
				return error.getCause().getMessage();
			}
			
			// Column indexes outside 0 to 3 show as empty cells.
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getColumnName(int column) {
			return m_colNames[column];
		}
		
		
	}
}
