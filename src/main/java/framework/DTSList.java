package framework;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * List of document templates of one group shown in the document template selector.
 * Selection changes and double clicks are forwarded to the document template selector.
 */
class DTSList extends JList {
	/*
	 * Reference to the document template selector from which this list is created.
	 */
	private FDocTemplateSelector m_dts;

	/**
	 * Group whose templates this list shows.
	 */
	private FDocTemplateGroup m_group;

	/*
	 * Creates list instance.
	 * @param group document template group shown in this list
	 * @param dts reference to the document selector from which this list is called.
	 */
	DTSList(FDocTemplateGroup group,
		        FDocTemplateSelector dts ) {
		super( new DefaultListModel() );
		m_dts = dts;
		m_group = group;
		setCellRenderer( new ListCellRenderer() {

			// Every item in the model must be an FDocTemplate; the cast fails otherwise.
			public Component getListCellRendererComponent( final JList list, 
					                                       final Object value, 
					                                       final int index, 
					                                       final boolean isSelected, 
					                                       final boolean cellHasFocus) {
				FDocTemplate docTempl = (FDocTemplate)value;
				String descr = docTempl.getDocTemplateName();
				Icon icon = docTempl.getUI().getIcon();
				JLabel label = new JLabel( descr );
				label.setForeground( isSelected ? getSelectionForeground() : getForeground() );
				label.setBackground( isSelected ? getSelectionBackground() : getBackground() );
				// Opaque so the selection background is actually painted.
				label.setOpaque( true );
				if( icon != null )
					label.setIcon( icon );
				return label;
			}
		});
		setListListeners();
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}
	
	/*
	 * Set listeners for list: a list selection listener and a mouse listener
	 * which confirms the selector on double click.
	 */ 
	private void setListListeners() {
		addListSelectionListener( new ListSelectionListener() {
			
			public void valueChanged( final ListSelectionEvent e ) {
				// Intermediate events while the selection is being dragged are skipped; only the
				// final value is processed.
				if( e.getValueIsAdjusting() )
					return;
				processValueChange();
			}
			
		});
		addMouseListener( new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				// A double left click confirms the selector only when its OK is currently enabled.
				if( e.getButton() == MouseEvent.BUTTON1 &&
					e.getClickCount() == 2 &&	
					m_dts.checkForOKEnabling() ) {
					m_dts.onOK();
				}
			}
			
		});
	}
    
	/**
	 * Order matters: the selected template is stored first so the later steps and listeners see
	 * the new selection.
	 */
	void processValueChange() {
		m_dts.storeSelDocTemplate();
		m_dts.checkForFileNameFieldVisibility();
		m_dts.throwSelectionChangeEvent();
		m_dts.checkForOKEnabling();
	}    

	public FDocTemplateGroup getGroup() {
		return m_group;
	}
	
    public void addItem( FDocTemplate item ) {
    	((DefaultListModel)getModel()).addElement( item );
    }
	

    public boolean contains( FDocTemplate dt ) {
    	return ((DefaultListModel)getModel()).contains(dt);
    }
}
