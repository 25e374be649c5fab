/*
 * Runs one ITask on a worker thread while a modal dialog shows a message, a progress bar, a cancel
 * button and, on request, a message table. executeTask stores the task and blocks in the modal
 * setVisible; opening the window starts the thread. That thread stores the result or the
 * exception, then queues either closing the dialog or turning the button into a finish button.
 * Progress and message calls from the task are queued onto the Swing event thread, while
 * cancelling only sets a volatile flag that the task polls.
 */
package framework.tool;

import framework.Messages;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class ProgressMonitor extends JPanel implements IProgressMonitor
{
	private JDialog m_dialog;	// 用于显示组件
	private volatile boolean m_cancel = false;
	/**
	 * The result and the exception are written by the task thread and read by executeTask after
	 * the modal dialog has been disposed.
	 */
	private volatile Object m_retValue = null;
	private volatile ITask m_task;
	private volatile Exception toBeThrown = null;

	private JLabel m_messageLabel = new JLabel(" ");
	private JProgressBar m_progressBar = new JProgressBar();
	private JButton m_cancelButton = new JButton(Messages.getString("ProgressMonitor.cancelButton")); //$NON-NLS-1$
	private JTable m_messageTable = null;

	/**
	 * When false, the dialog stays open after the task ends until the user presses the relabeled
	 * button.
	 */
	private boolean m_autocloseOnFinish = true;

	////////////////////////////////////
	// Public methods
	////////////////////////////////////
	// 构造器
	public ProgressMonitor(Component parent, String title)
	{
		super(new PackLayout(PackLayout.Y_AXIS, PackLayout.CENTER, PackLayout.CENTER, 20));

		// 查找父窗口，并以其创建模态对话框
		Window parentWnd = 
			parent != null ? (parent instanceof Window) ? (Window)parent : SwingUtilities.windowForComponent(parent) : null;
		// A null parent, or one outside any window, yields a dialog with no owner through the
		// Frame constructor.
		if(parentWnd != null && parentWnd instanceof Dialog)
			m_dialog = new JDialog((Dialog)parentWnd, title, true);
		else m_dialog = new JDialog((Frame)parentWnd, title, true);
		m_dialog.getContentPane().add(this);

		// 对dialog的关闭事件进行屏蔽
		m_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The task starts only once the dialog opens, so the setVisible call in showDialog is what
		// launches it.
		m_dialog.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				doExecute();	// 打开窗口就开始执行task
			}
		});

		// 取消按钮
		m_cancelButton.addActionListener(new ActionListener()	// 点击次按钮，只能向另外一个工作者线程发送信号
		{
			public void actionPerformed(ActionEvent e)
			{
				m_cancelButton.setEnabled(false);
				m_cancel = true;
			}
		});

		// 设置布局新属性
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));	// 内边距
		// The label and the bar widen to fill the dialog; the button has no constraint, so it
		// keeps its preferred size and is centered.
		add(m_messageLabel, PackLayout.STRETCH_X);
		add(m_progressBar, PackLayout.STRETCH_X);
		add(m_cancelButton);
	}

	// 是否允许在结束任务执行时自动关闭当前对话框
	public void setAutocloseOnFinish(boolean autocloseOnFinish)
	{
		m_autocloseOnFinish = autocloseOnFinish;
	}

	public boolean isAutocloseOnFinish()
	{
		return m_autocloseOnFinish;
	}

	////////////////////////////////////
	// IProgressMonitor overrides
	////////////////////////////////////
	/**
	 * @thread UI
	 */
	public Object executeTask(ITask task) throws TaskException
	{
		m_task = task; 
		m_cancelButton.setEnabled(task.isCancelable());	// 某些任务中，可能不能被取消
		// Blocks here until the dialog is disposed, because the dialog is modal.
		showDialog();

		// A failure in the task is rethrown on the caller's thread, wrapped in TaskException.
		if(toBeThrown != null)
			throw new TaskException(toBeThrown);	// 再重新包装(实际上还是toBeThrown)
		return m_retValue;
	}

	/**
	 * Shows the modal progress dialog.
	 */
	private void showDialog()
	{
		m_dialog.pack();
		m_dialog.setLocationRelativeTo(m_dialog.getParent());
		m_dialog.setVisible(true);
	}

	/**
	 * 执行一个任务，并设置结束后的利用监视器显示信息
	 */
	private void doExecute()
	{
		Thread t = new Thread()	// runs the task in a separate thread
		{
			public void run()
			{
				try
				{
					m_retValue = m_task.execute(ProgressMonitor.this);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					toBeThrown = e;
				}
				finally
				{

				// 对监视器显示不同的显示信息
				SwingUtilities.invokeLater(new Runnable()
				{
					// The finally block queues this after every outcome, so the dialog is closed
					// or made finishable even when the task throws.
					public void run()
					{
						if(m_autocloseOnFinish)
							closeWindowImpl();
						else enableFinish();
					}
				});
				}
			}
		};
		t.start();
	}

	/**
	 * Used by the task thread, to ask whether cancelling has been requested
	 */
	public boolean isCancelRequested()
	{
		return m_cancel;
	}

	/**
	 * 异步调用setProgressImpl
	 */
	public void setProgress(final int progress, final String message)
	{
		// Queued on the event thread, so task threads may call this; updates arrive in call order.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setProgressImpl(progress, message);
			}
		});
	}

	/**
	 * 异步调用setStepCountImpl
	 */
	public void setStepCount(final int count)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setStepCountImpl(count);
			}
		});
	}

	/**
	 * 异步调用表格初始化初始化
	 */
	public void initializeMessages(final String[] columns)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_messageTable = new JTable(new DefaultTableModel(columns, 0));
				// Removing and re-adding the button moves it below the new table in the column.
				remove(m_cancelButton);
				AutoBkScrollPane scrollPane = new AutoBkScrollPane(m_messageTable);
				scrollPane.setPreferredSize(new Dimension(400, 200));

				add(scrollPane, PackLayout.STRETCH_BOTH);
				add(m_cancelButton, PackLayout.STRETCH_NONE);

				m_dialog.pack();
				m_dialog.setLocationRelativeTo(m_dialog.getParent());
			}
		});
	}

	/**
	 * Async.
	 */
	public void addMessage(final String[] values)
	{
		// Needs initializeMessages to have run first; both calls are queued on the same event
		// queue, so making that call earlier from the task thread is enough.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				((DefaultTableModel)m_messageTable.getModel()).addRow(values);
				int index = m_messageTable.getModel().getRowCount() - 1;
				m_messageTable.getSelectionModel().setSelectionInterval(index, index);
			}
		});
	}

	////////////////////////////////////
	// Private methods
	////////////////////////////////////
	/**
	 * Performed in the Swing event thread
	 * @param progress
	 * @param message
	 */
	private void setProgressImpl(int progress, String message)
	{
		// Values above the step count are clamped to it, and the new text replaces the old label
		// text.
		m_progressBar.setValue(Math.min(progress, m_progressBar.getMaximum()));
		m_messageLabel.setText(message);

		// 如果超过了最大范围，就扩大当前对话框以填充长度
		if(m_messageLabel.getPreferredSize().width > m_messageLabel.getSize().width)    
		{
			// Repacks when the new text is wider than the label, so that the text is not cut off.
			m_dialog.pack();
			m_dialog.setLocationRelativeTo(m_dialog.getParent());
		}
	}

	private void setStepCountImpl(int count)
	{
		m_progressBar.setMinimum(0);
		m_progressBar.setMaximum(count);
	}

	/**
	 * Performed in the Swing event thread.
	 */
	private void closeWindowImpl()
	{
		m_dialog.dispose();
	}

	/**
	 * When finishing, enables the button and set its text to "finish".
	 */
	private void enableFinish()
	{
		m_cancelButton.setEnabled(true);
		m_cancelButton.setText(Messages.getString("ProgressMonitor.finishButton"));
		// Removes the listener at index 0, the cancel handler added in the constructor, so the
		// button now only disposes the dialog.
		m_cancelButton.removeActionListener(m_cancelButton.getActionListeners()[0]);
		m_cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_dialog.dispose();
			}
		});
	}
}
