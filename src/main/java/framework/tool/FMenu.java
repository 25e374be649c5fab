/*
 * JMenu whose items built from actions get extra setup from FAction actions, and which can look up
 * the position of the item bound to a given action.
 */
package framework.tool;

import framework.action.FAction;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class FMenu extends JMenu {
    
	public FMenu(){
		super();
	}

	public FMenu(String s){
		super(s);
	}

	public FMenu(String s, boolean b){
		super(s, b);
	}

	public FMenu(Action a){
		super(a);
	}

	/**
	 * Lets an FAction adjust the item after Swing's default construction.
	 */
	protected JMenuItem createActionComponent(Action a){
		JMenuItem but = super.createActionComponent(a);
		if (a instanceof FAction){
			((FAction)a).configureForAction(but);
		}
		return but;
	}
	
	public JMenuItem insert(Action a, int pos) {
		// Goes through createActionComponent so FAction items get the same setup as added ones.
		JMenuItem mi = createActionComponent(a);
		mi.setAction(a);
		insert(mi, pos);
		return mi;
	}
	
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
    }
    
    /**
     * Matches actions by identity; the index counts every menu component, separators included, and
     * -1 means no match.
     */
    public int getActionIndex(AbstractAction a){
    	int count = getMenuComponentCount();
    	for (int ii=0; ii<count; ii++){
    		Component c = getMenuComponent(ii);
    		if (c instanceof AbstractButton){
    			if (((AbstractButton)c).getAction() == a){
    				return ii;
    			}
    		}
    	}
    	return -1;
    }
}
