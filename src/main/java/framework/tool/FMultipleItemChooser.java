/*
 * Dialog around a JDualList for choosing a subset of allCollection. The caller's selCollection is
 * both the starting selection and the result: OK replaces its contents with the dual list's
 * selected elements, while cancel leaves it untouched and resets the dual list to match it.
 */
package framework.tool;

import framework.tool.viewer.ILabelProvider;

import java.awt.Component;
import java.util.Collection;

import javax.swing.BorderFactory;

public class FMultipleItemChooser<E> extends FOKCancelDialog {
    private JDualList<E>       m_dualList;
    /**
     * The caller's own collection, kept so onOK can write the result back into it.
     */
    private Collection<E> m_selCollection;

    public FMultipleItemChooser(String title, String leftListTitle, String rightListTitle,
                                Collection<E> allCollection, Collection<E> selCollection,
                                Component parent) {

        this(title, leftListTitle, rightListTitle, allCollection, selCollection, false, parent);
    }

    public FMultipleItemChooser(String title, String leftListTitle, String rightListTitle,
                                Collection<E> allCollection, Collection<E> selCollection,
                                boolean editableOrder, Component parent) {

        super(true, title, parent);

        m_selCollection = selCollection;
        m_dualList = new JDualList<E>(leftListTitle, rightListTitle, allCollection, selCollection, editableOrder);

        m_dualList.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        add(m_dualList);
    }

    @Override
	protected void onOK(){
        // Updates the caller's collection in place, so references they hold see the new selection;
        // the collection must support clear and addAll.
        m_selCollection.clear();
        m_selCollection.addAll(m_dualList.getSelectedElements());

        super.onOK();
    }

    @Override
	protected void onCancel(){
        // The cancelled edits are dropped, so the next showing starts from the caller's selection.
        m_dualList.setSelectedElements(m_selCollection);

        super.onCancel();
    }

    public void setLabelProvider(ILabelProvider labelProvider) {
        m_dualList.setLabelProvider(labelProvider);
    }
}
