/*
 * Keeps validation messages in the order they arrive and can show any one of them as a Swing
 * dialog. Messages come in through the collector interface and are read back by index. showMessage
 * maps the message type to a dialog type and afterwards focuses the component of the message's
 * first binding.
 */
package framework.form;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class SimpleValidationMessageCollector implements IValidationMessageCollector 
{
	private List<Message> m_messages = new ArrayList<Message> ();
	
	public static class Message 
	{
		private String message;
		private int type;
		private IBinding[] bindings;
		
		public Message (String message, int type, IBinding bindings[])
		{
			this.message = message;
			this.type = type;
			this.bindings = bindings;
		}
		
		public String getMessage()
		{
			return message;
		}
		
		public int getType ()
		{
			return type;
		}
		
		public IBinding[] getBindings ()
		{
			return bindings;
		}
	}
	
	public void addMessage(String message, int type) 
	{
		// A message without bindings gets an empty array rather than null, which the length check
		// in showMessage relies on.
		addMessage (message, type, new IBinding[0]);
	}

	public void addMessage(String message, int type, IBinding binding) 
	{
		addMessage (message, type, new IBinding[] { binding });
	}

	public void addMessage(String message, int type, IBinding[] bindings) 
	{
		m_messages.add (new Message (message, type, bindings));
	}

	public void reset() 
	{
		m_messages.clear();
	}
	
	public int getSize()
	{
		return m_messages.size();
	}
	
	public Message getMessage (int index)
	{
		// The index must run from 0 to getSize()-1, or the list throws IndexOutOfBoundsException.
		return m_messages.get(index);
	}
	
	public void showMessage (int index, Component parent, String dlgTitle)
	{
		Message m = getMessage(index);
		int dlgType;
		// Any type other than the two collector constants falls back to a plain dialog.
		switch (m.getType())
		{
		case IValidationMessageCollector.WARNING_MESSAGE:
			dlgType = JOptionPane.WARNING_MESSAGE;
			break;
		case IValidationMessageCollector.ERROR_MESSAGE:
			dlgType = JOptionPane.ERROR_MESSAGE;
			break;
		default:
			dlgType = JOptionPane.PLAIN_MESSAGE;
		}
		
		// showMessageDialog is modal, so focus moves only after the user closes the dialog.
		JOptionPane.showMessageDialog(parent, m.getMessage(),    // message
				 dlgTitle, 		// title
				 dlgType);
		
		if (m.getBindings().length > 0)
		{
			m.getBindings()[0].getComponentAdapter().getComponent().requestFocus();
		}
	}
}
