package framework.ui;

import framework.FDocument;
import framework.IView;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Base View.
 * Can be used with <br> SDI document: only one panel view allowed per document.<br> 
 * MDI document: many internal frame (with composite view) allowed per document.<br>
 * 
 *
 */
public abstract class FPanelView extends JPanel implements IView {
	
	private FDocument m_document;
	
	public FPanelView() {
		super();
	}
	
	
	public FPanelView(FDocument doc) {
		super();
		m_document = doc;
	}
	
	
	public FDocument getDocument() {
		return m_document;
	}
	
	
	public void setDocument(FDocument doc) {
		m_document = doc;
	}
	
	
	
	/**
	 * The parent component is not used; the view only takes the new document.
	 */
	public void initializeView(JComponent parent, FDocument newDoc) {
		m_document = newDoc;
	}
	
	
	public boolean isActive() {
		// True only while the owning document reports this view as its active one; a view with no
		// document fails here.
		if (getDocument().getActiveView()==this) return true;
		return false;
	}
	
	
	public String onSetTitle(String suggestedName) {
		return suggestedName;
	}
	
	
	public Icon onSetIcon(Icon suggestedIcon) {
		return suggestedIcon;
	}
	
	
	/**
	 * Activation is left to the owning document.
	 */
	public boolean activateView() {
		return getDocument().activateView(this);
	}
	
	
	public abstract void updateView(Object caller);
	
	
	
	public boolean onCloseView() {
		return true;
	}
	
	
	public void onActivateView(boolean bActivate) {
		
	}
}
