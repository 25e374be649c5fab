package framework.tool;

import framework.Messages;
import framework.util.FUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Panel shown as the centre of its own JDialog, with OK and Cancel buttons in a right-aligned
 * strip below. The show methods return true only when OK closed the dialog and onShowDialog did
 * not cancel it.
 */
public class FOKCancelDialog extends JPanel
{

	protected JDialog 	m_dialog = null;
	protected JButton 	m_okButton = null, m_cancelButton = null;
	protected Component m_parent = null;
	// true if the user pressed ok, false if he didn't (pressed cancel for instance)
	protected boolean 	m_bOK = false;	
	JPanel m_butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));	// the button panel
	JPanel m_topPanel; // the panel we create only if we need it, at the top of the dialog
	JLabel m_subtitleLabel;
	JLabel m_iconLabel;
	
	/** true if the dialog was interrupted rather than being closed by user
	 */
	protected boolean   m_bInterrupted = false;
	
	/**
	 * Constructor
	 * @param bModal false if the dialog is to be shown non-modally.
	 * @param title   title of the dialog
	 * @param parent  parent component to the dialog, is used to get the proper parent Frame
	 */
	public FOKCancelDialog(boolean bModal, String title, Component parent)
	{
		// Shows both OK and Cancel.
		this(bModal, title, parent, true);	
	}
	/**
	 * Constructor
	 * @param bModal false if the dialog is to be shown non-modally.
	 * @param title   title of the dialog
	 * @param parent  parent component to the dialog, is used to get the proper parent Frame
	 */
	public FOKCancelDialog(boolean bModal, String title, Component parent, boolean bShowCancel)
	{
		// Always shows the OK button; only Cancel is optional here.
		this(bModal, title, parent, true, bShowCancel);	
	}
	/**
	 * Constructor
	 * @param bModal false if the dialog is to be shown non-modally.
	 * @param title   title of the dialog
	 * @param parent  parent component to the dialog, is used to get the proper parent Frame
	 * @param bShowOK 	true to show an OK button with the cancel button
	 */
	public FOKCancelDialog(boolean bModal, String title, Component parent, boolean bShowOK, boolean bShowCancel)
	{
		// find parent Frame (null will be ok if anything goes wrong)
		m_parent = parent;
		// The parent itself if it is a Window, else its enclosing window. Null when there is no
		// parent or it is not yet in a window; the dialog then gets a null Frame owner.
		Window parentWnd = (m_parent != null)
			? (m_parent instanceof Window)  	
				? (Window)m_parent
				: SwingUtilities.windowForComponent(parent)  
			: null;

		// make sure the first constructor parameter of type Dialog or Frame is not ambiguous
		if (parentWnd != null && parentWnd instanceof Dialog)
			m_dialog = new JDialog((Dialog)parentWnd, bModal);
		else 
			m_dialog = new JDialog((Frame)parentWnd, bModal);
		m_dialog.getContentPane().setLayout(new BorderLayout());

		this.setLayout(new BorderLayout());
	
		m_dialog.getContentPane().add(this, BorderLayout.CENTER);
	
		if (title != null)
			m_dialog.setTitle(title);
		
		// create the cancel and ok buttons
		int butWidth = 80;
		if (bShowOK)
		{
			m_okButton = new JButton(Messages.getString("FOKCancelDialog.OKButton")); //$NON-NLS-1$
			m_okButton.setPreferredSize(new Dimension(butWidth, m_okButton.getPreferredSize().height));
			// Enter presses OK through the root pane's default button, but only when OK exists.
			m_dialog.getRootPane().setDefaultButton(m_okButton);
			m_okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onOK();
				}
			});
			m_butPanel.add(m_okButton);
		}
		
		if (bShowCancel)
		{
			m_cancelButton = new JButton(Messages.getString("FOKCancelDialog.cancelButton")); //$NON-NLS-1$
			 m_cancelButton.setPreferredSize(new Dimension(butWidth, m_cancelButton.getPreferredSize().height));
			// Bound for the whole focused window, so Escape works whichever child has focus. The
			// action checks isEnabled, so disabling Cancel also disables Escape.
			m_dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel"); //$NON-NLS-1$
			m_dialog.getRootPane().getActionMap().put("cancel", new AbstractAction() //$NON-NLS-1$
			{
				public void actionPerformed(ActionEvent e)
				{
					if (m_cancelButton.isEnabled())
						onCancel();
				}
			});
			m_cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onCancel();
				}
			});
			m_butPanel.add(m_cancelButton);
		}
		
		m_dialog.getContentPane().add(m_butPanel, BorderLayout.SOUTH);

		// add listener to prevent dialog from closing without the user clicking a button
		// e.g. when the user presses Alt-F4
		m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// Together with DO_NOTHING_ON_CLOSE, closing from the title bar or with Alt-F4 runs
		// onCancel, so overriding onCancel covers every close path.
		m_dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we) 
			{
				onCancel();	
			}

			public void windowOpened(WindowEvent e)
			{
				// Runs once the window is open. Returning false disposes it and sets
				// m_bInterrupted, so the show methods return false whatever m_bOK holds.
				if (!onShowDialog())
				{
					m_bInterrupted = true;
					m_dialog.dispose();
				}
			}
		});

		// set the etched border
		SideEtchedBorder border = new SideEtchedBorder(false, false, true, false);
		m_butPanel.setBorder(border);
	}

	/**
	 * Dispose ends the blocking setVisible of a modal dialog. An override must still dispose or
	 * call super, or the dialog stays open.
	 */
	protected void onOK()
	{
		m_bOK = true;
		m_dialog.dispose();
	}

	protected void onCancel()
	{
		m_bOK = false;
		m_dialog.dispose();
	}
	/**
	 * This method is supposed to be overriden. If it return true, 
	 * the dialog will be shown. Returning false means that you want the dialog
	 * to be destroyed and not to interact with the user.
	 * @return true to indicate everything is ok and we can show the dialog.
	 * false means you want the dialog to be closed immediately without interaction.
	 */
	 protected boolean onShowDialog()
	 {
		 return true;
	 }
	 public void setOKButtonText(String text)
	 {
		 if (m_okButton != null)
			m_okButton.setText(text);
	 }
	 public void setCancelText(String text)
	 {
		 if (m_cancelButton != null)
			m_cancelButton.setText(text);
	 }
	/**
	 * @return Returns the cancelButton.
	 */
	public JButton getCancelButton() {
		return m_cancelButton;
	}

	/**
	 * @return Returns the okButton.
	 */
	public JButton getOKButton() {
		return m_okButton;
	}

	/**
	 * Index 0 places c left of OK and Cancel in the right-aligned flow; otherwise it goes after
	 * them.
	 */
	public void addComponentToButtonPanel(Component c, boolean insertBefore)
	{
		if (insertBefore)	// add it as the first component (out of the cancel and ok button) 
			m_butPanel.add(c, 0);		
		else	// add it after the cancel and OK button
			m_butPanel.add(c);
		m_butPanel.revalidate();	
	}

	/**
	 * Pack before centering so the centre uses the packed size. With no parent window,
	 * setLocationRelativeTo(null) centres on the screen.
	 */
	public boolean showAndPackDialog()
	{
		// center on parent Window
		Window wnd = (m_parent != null) ? FUtil.getWindowForComponent(m_parent) : null;
		
		m_dialog.pack();
		m_dialog.setLocationRelativeTo(wnd);
		m_dialog.setVisible(true);
		
		// Meaningful only for modal dialogs, where setVisible blocks until dispose. A non-modal
		// call returns at once with the current state.
		if (m_bInterrupted)
			return false;
		else 
		 return m_bOK;
	}
	public boolean showDialog()
	{
		// Default size is 400 by 400, centred on the parent window.
		return showDialog(new Dimension(400, 400));
	}
	public boolean showDialog(Rectangle rect)
	{
		// Uses the given bounds as they are, without centering.
		setDlgRect(rect);
		m_dialog.setVisible(true);
		
		if (m_bInterrupted)
			return false;
		else 
		 return m_bOK;
	}
	public boolean showDialog(Dimension dim)
	{
		m_dialog.setSize(dim);
		
		// center on parent Window
		Window wnd = (m_parent != null) ? FUtil.getWindowForComponent(m_parent) : null;

		m_dialog.setLocationRelativeTo(wnd);
		m_dialog.setVisible(true);
		
		if (m_bInterrupted)
			return false;
		else 
		 return m_bOK;
	}

	public void closeDialog(boolean bOk)
	{
		if (bOk)
			onOK();
		else
			onCancel();
	}
	
	/**
	 * Precondition: the OK button exists, meaning the dialog was built with bShowOK true.
	 */
	public void enableOKButton(boolean bEnable)
	{
		m_okButton.setEnabled(bEnable); 
	}
	
	/**
	 * Precondition: the dialog was built with bShowCancel true.
	 */
	public void enableCancelButton(boolean bEnable)
	{
		m_cancelButton.setEnabled(bEnable); 
	}


	public boolean isOkButtonEnabled()
	{
		return m_okButton.isEnabled();
	}
	
	public boolean isCancelButtonEnabled()
	{
		return m_cancelButton.isEnabled();  
	}
	/**
	 * @return Returns the dialog.
	 */
	public JDialog getDialog() {
		return m_dialog;
	}
	public Rectangle getDlgRect()
	{
		return m_dialog.getBounds();
	}
	public void setDlgRect(Rectangle rect)
	{
		m_dialog.setBounds(rect);
	}
	
	public void pack()
	{
		m_dialog.pack();
	}
	/**
	 * @return Returns the butPanel.
	 */
	public JPanel getButtonPanel() {
		return m_butPanel;
	}
	
	public void setSubtitleText(String text)
	{
		createTopPanel();
		m_subtitleLabel.setText(text);
	}

	public void setSubtitleIcon(Icon icon)
	{
		createTopPanel();
		m_iconLabel.setIcon(icon);
	}

	/**
	 * Built lazily on the first subtitle text or icon and added NORTH, with the text left in the
	 * centre and the icon on the right. Set these before pack so the size includes them.
	 */
	private void createTopPanel()
	{
		if (m_topPanel == null)
		{
			m_topPanel = new JPanel(new BorderLayout());

	        SideEtchedBorder border = new SideEtchedBorder(); // use defaults
	        border.setPaintedSide(false, false, false, true);
	        m_topPanel.setBorder(border);
		    m_topPanel.setBackground(Color.WHITE);
			m_dialog.getContentPane().add(m_topPanel, BorderLayout.NORTH);

			JPanel topCenterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			m_subtitleLabel = new JLabel();
			m_subtitleLabel.setFont(new Font("Arial", Font.PLAIN, 17));
			topCenterPanel.add(m_subtitleLabel);
			  topCenterPanel.setBackground(Color.WHITE);			
			m_topPanel.add(topCenterPanel, BorderLayout.CENTER);

			m_iconLabel = new JLabel();
			m_topPanel.add(m_iconLabel, BorderLayout.EAST);
		}
	}
}
