/*
 * Shows a Throwable in a dialog: an error icon and an HTML label with the message and exception
 * class name, plus a hidden stack-trace panel that a details button reveals. The static showError
 * overloads fill in defaults (the main frame as parent when an application exists, a localized
 * title, the throwable's own message), and each one ends in the four-argument form, which builds
 * the dialog and shows it at 400 by 200. createUI hides the cancel button and keeps the details
 * button and panel in fields so toggleDetails can flip them later.
 */
package framework.tool;

import framework.FApplication;
import framework.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class ErrorDialog extends FOKCancelDialog {

	private static final String detailsLabel = Messages.getString("ErrorDialog.detailsButton");
	private JButton detailsButton;
	private JComponent detailsComponent;
	
	/**
	 * The parent is null when no application has been created.
	 */
	public static void showError(Throwable t){
		showError((FApplication.getApplication()!=null) ? FApplication.getApplication().getMainFrame() : null, t);
	}
	
	public static void showError(Component parent, Throwable t){
		// t.getMessage() dereferences t, so this overload and the next need a non-null throwable,
		// while the four-argument form accepts a null one.
		showError(parent, Messages.getString("ErrorDialog.errorTitle"), t.getMessage(), t);
	}
	
	public static void showError(Component parent, String title, Throwable t){
		showError(parent, title, t.getMessage(), t);
	}
	
	public static void showError(Component parent, String title, String message, Throwable t){
		ErrorDialog dlg = new ErrorDialog(parent, title, message, t);
		dlg.showDialog(new Dimension(400, 200));
	}
	
	private ErrorDialog(Component parent, String title, String message, Throwable t){
		super(true, title, parent);
		createUI(message, t);
	}
	
	private void createUI(String message, Throwable t){
		
		// The ">>" suffix means the panel is closed; toggleDetails swaps it for "<<" while the
		// panel is open.
		detailsButton = new JButton(detailsLabel +" >>");
		detailsButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				toggleDetails();
			}
		});
		
		getCancelButton().setVisible(false);
		
		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		addComponentToButtonPanel(detailsButton, false);
		
		// A null or empty message is replaced by a localized placeholder, so the message part of
		// the label is never blank.
		if (message == null || message.length() == 0){
			message = Messages.getString("ErrorDialog.noMessage");
		}
		
		String type = (t != null) ? t.getClass().getName() : Messages.getString("ErrorDialog.noType");
		// Newlines become <br> because the label renders HTML, which would otherwise fold them
		// into spaces.
		String composed = "<html><body><strong>" + 
						  Messages.getString("ErrorDialog.message")+ "</strong> " +
						  message.replaceAll("\\n", "<br>") +
						  "<br><br><strong>" +
						  Messages.getString("ErrorDialog.type") + "</strong> " +
						  type + "</body></html>";
		
		JLabel mainLabel = new JLabel(composed);
		Icon icon = UIManager.getIcon("OptionPane.errorIcon");
		
		add(new JLabel(icon), BorderLayout.WEST);
		add(mainLabel, BorderLayout.CENTER);
		
		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		// With a null throwable nothing is printed, so the stack-trace area stays empty.
		if (t != null){
			t.printStackTrace(pw);
		}
		
		JTextArea area = new JTextArea(w.getBuffer().toString());
			
		detailsComponent = new TitledComponent(new JScrollPane(area), Messages.getString("ErrorDialog.javaStackTrace"), TitledComponent.UP);
		detailsComponent.setPreferredSize(new Dimension(100, 200));
		add(detailsComponent, BorderLayout.SOUTH);
		detailsComponent.setVisible(false);
	}
	
	/**
	 * Grows or shrinks the dialog by the panel's preferred height (200) so the label area keeps
	 * its size: a dialog 200 pixels high becomes 400 when the panel opens and returns to 200 when
	 * it closes.
	 */
	private void toggleDetails(){
		boolean show = detailsComponent.isVisible() == false;
		Dimension size = getDialog().getSize();
		int add = detailsComponent.getPreferredSize().height;
		getDialog().setSize(size.width, size.height + (show ? add : -add));
		
		detailsButton.setText(show ? detailsLabel +" <<" : detailsLabel +" >>");
		detailsComponent.setVisible(show);
	}

}
