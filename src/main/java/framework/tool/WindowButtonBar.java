/*
 * Builds a small non-floating toolbar of window buttons, laid out as iconify, a shared
 * maximize-or-restore slot, then close. Each button's Action calls fireWindowButtonAction with an
 * event code, which calls the matching method on every registered WindowButtonBarListener. Callers
 * rebuild the bar with setButtonStates, or flip the shared slot with switchRestoreMaximize when
 * the window's state changes.
 */
package framework.tool;

import framework.Messages;
import framework.dockbar.JToolBarEx;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class WindowButtonBar extends JToolBarEx {

	/**
	 * Loaded once, when the class is initialized, from images beside this class on the class path,
	 * and shared by every bar.
	 */
	static public final Icon m_closeIcon = new ImageIcon( WindowButtonBar.class.getResource("images/sysClose.gif"));
	static public final Icon m_maximizeIcon = new ImageIcon( WindowButtonBar.class.getResource("images/sysMaximize.gif"));
	static public final Icon m_restoreIcon = new ImageIcon( WindowButtonBar.class.getResource("images/sysRestore.gif"));
	static public final Icon m_iconfyIcon = new ImageIcon( WindowButtonBar.class.getResource("images/sysIconfy.gif"));
	
	/**
	 * Empty action names make the buttons show only their icons.
	 */
	private Action m_closeAction = new AbstractAction( "", m_closeIcon) {
		public void actionPerformed(ActionEvent e) {
			fireWindowButtonAction( CLOSE_EVENT);
		}};
	private Action m_maximizeAction = new AbstractAction( "", m_maximizeIcon) {
		public void actionPerformed(ActionEvent e) {
			fireWindowButtonAction( MAXIMIZE_EVENT);
		}};
	private Action m_restoreAction = new AbstractAction( "", m_restoreIcon) {
		public void actionPerformed(ActionEvent e) {
			fireWindowButtonAction( RESTORE_EVENT);
		}};
	private Action m_iconfyAction = new AbstractAction( "", m_iconfyIcon) {
		public void actionPerformed(ActionEvent e) {
			fireWindowButtonAction( ICONFY_EVENT);
		}};

	/**
	 * Maximize and restore both always exist, but createBar and switchRestoreMaximize only ever
	 * place one of the two in the bar.
	 */
	private JButton m_closeButton = new JButton( m_closeAction), m_restoreButton = new JButton( m_restoreAction), 
		m_maximizeButton = new JButton( m_maximizeAction), m_iconfyButton = new JButton( m_iconfyAction);
	
	/**
	 * Any other code passed to fireWindowButtonAction calls no listener method.
	 */
	static public final int 
		CLOSE_EVENT = 1,
		MAXIMIZE_EVENT = 2,
		RESTORE_EVENT = 3,
		ICONFY_EVENT = 4;

	private List<WindowButtonBarListener> m_listeners = new ArrayList<WindowButtonBarListener>();
	
	public WindowButtonBar() {
		this( true, true, true, true);
	}
	/**
	 * bMaximize chooses whether maximize or restore fills the shared slot; each button gets a
	 * fixed 20 by 20 preferred size and a tooltip from Messages.
	 */
	public WindowButtonBar( boolean bShowClose, boolean bShowIconfy, boolean bShowMaximizeRestore, boolean bMaximize) {
		setFloatable( false);
		setRollover( true);
		setBorderPainted( false);
		setOpaque( false);
		m_closeButton.setOpaque( false);
		m_maximizeButton.setOpaque( false);
		m_restoreButton.setOpaque( false);
		m_iconfyButton.setOpaque( false);
		Dimension dim = new Dimension( 20, 20);
		m_closeButton.setPreferredSize( dim);
		m_maximizeButton.setPreferredSize( dim);
		m_restoreButton.setPreferredSize( dim);
		m_iconfyButton.setPreferredSize( dim);
		m_closeButton.setToolTipText( Messages.getString( "WindowButtonBar.closeButton"));
		m_maximizeButton.setToolTipText( Messages.getString( "WindowButtonBar.maximizeButton"));
		m_restoreButton.setToolTipText( Messages.getString( "WindowButtonBar.restoreButton"));
		m_iconfyButton.setToolTipText( Messages.getString( "WindowButtonBar.iconfyButton"));
		createBar( bShowClose, bShowIconfy, bShowMaximizeRestore, bMaximize);
		setBorder( null);
	}
	
	public void addWindowButtonBarListener( WindowButtonBarListener l) {
		m_listeners.add( l);
	}
	public void removeWindowButtonBarListener( WindowButtonBarListener l) {
		if ( m_listeners != null)
			m_listeners.remove( l);
	}
	
	/**
	 * Swaps the shared slot in place, keeping its position: for iconify, maximize, close, passing
	 * false finds maximize at index 1, removes it and inserts restore at 1. Nothing changes if the
	 * slot already shows the requested button or was left out.
	 */
	public void switchRestoreMaximize( boolean bMaximize) {
		int iMaximizeIndex = getComponentIndex( m_maximizeButton);
		int iRestoreIndex = getComponentIndex( m_restoreButton);
		if ( bMaximize && iRestoreIndex >= 0) {
			remove( m_restoreButton);
			add( m_maximizeButton, iRestoreIndex);
		} else if ( !bMaximize && iMaximizeIndex >= 0) {
			remove( m_maximizeButton);
			add( m_restoreButton, iMaximizeIndex);
		}
	}
	
	/**
	 * Clearing first means repeated calls never duplicate a button.
	 */
	private void createBar( boolean bShowClose, boolean bShowIconfy, boolean bShowMaximizeRestore, boolean bMaximize) {
		removeAll();
		if ( bShowIconfy)
			add( m_iconfyButton);
		if ( bShowMaximizeRestore)
			add( bMaximize ? m_maximizeButton : m_restoreButton);
		if ( bShowClose)
			add( m_closeButton);
	}

	public void setButtonStates( boolean bShowClose, boolean bShowIconfy, boolean bShowMaximizeRestore, boolean bMaximize) {
		createBar( bShowClose, bShowIconfy, bShowMaximizeRestore, bMaximize);
	}
	
	/**
	 * One event is made on the first listener and shared by all; callbacks run in registration
	 * order. Adding or removing listeners inside a callback makes the list's iterator throw
	 * ConcurrentModificationException.
	 */
	public void fireWindowButtonAction( int actionID) {
		WindowButtonBarEvent event = null;
		for ( WindowButtonBarListener l : m_listeners) {
			if ( event == null)
				event = new WindowButtonBarEvent( this);
			switch ( actionID) {
			case CLOSE_EVENT:
				l.close( event);
				break;
			case MAXIMIZE_EVENT:
				l.maximize( event);
				break;
			case RESTORE_EVENT:
				l.restore( event);
				break;
			case ICONFY_EVENT:
				l.iconfy( event);
				break;
			}
		}
	}
}
