/*
 * Presents a fixed set of items as a titled, scrollable list of check boxes, with the checked
 * subset as the option value, given as an object array or a Collection. setValue remembers the
 * runtime class of the last value it accepted. getValue builds its result as that same kind, so it
 * returns null until such a value has been set. Every selection change on the list is sent to the
 * notifier.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.CheckBoxListEvent;
import framework.tool.CheckBoxListListener;
import framework.tool.JCheckBoxList;
import framework.tool.TitledComponent;
import framework.tool.viewer.ILabelProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A list with checkboxes
 */
public class CheckListBeanUI implements IBeanUI {
    private JCheckBoxList m_list;
    private JComponent m_component;
    /**
     * Runtime class of the last array or collection accepted by setValue; null until then.
     */
    private Class m_collectionClass = null;

    public CheckListBeanUI(Vector items) {
        m_list = new JCheckBoxList(items);
    }

    public CheckListBeanUI(Object[] items) {
        m_list = new JCheckBoxList(items);
    }


    public void setLabelProvider(ILabelProvider p) {
        m_list.setLabelProvider(p);
    }

    /**
     * Size falls back to 200 by 100 when a hint is zero or less, so width 0 and height 250 give
     * 200 by 250. The value is applied before the listener is added.
     */
    public void initialize(Options cfg, String name, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        int width = hints.getWidth();
        if (width <= 0) {
            width = 200;
        }
        int height = hints.getHeight();
        if (height <= 0) {
            height = 100;
        }
        m_component = new TitledComponent(new JScrollPane(m_list), name, null, 0, 0, null, null);
        m_component.setPreferredSize(new Dimension(width, height));
        setValue(value);

        m_list.addCheckBoxListListener(new CheckBoxListListener() {
            public void selectionChanged(CheckBoxListEvent e) {
                notifier.notifyChange(CheckListBeanUI.this);
            }
        });
    }

    public Component getComponent() {
        return m_component;
    }


    /**
     * For a collection class, a new instance is filled with the checked items in list order; a
     * value first given as an ArrayList comes back as a new ArrayList.
     */
    public Object getValue() {
        Object[] ch = m_list.getCheckedItems();
        if (m_collectionClass == null) {
            return null;
        }
        if (Collection.class.isAssignableFrom(m_collectionClass)) {
            try {
                // The collection class needs a public no-argument constructor; on failure the
                // trace is printed and a Vector of the checked items returned.
                Collection c = (Collection)m_collectionClass.newInstance();
                for (int ii = 0; ii < ch.length; ii++) {
                    c.add(ch[ii]);
                }
                return c;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return new Vector(Arrays.asList(ch));
        }
        else if (m_collectionClass.isArray()) {
            Object[] ret = (Object[])Array.newInstance(m_collectionClass.getComponentType(), ch.length);
            System.arraycopy(ch, 0, ret, 0, ret.length);
            return ret;
        }
        return null;
    }

    /**
     * The value must be either an array or a collection of elements to check
     * The elements must belong to the list of possible values
     */
    public void setValue(Object value) {
        // Each list item is checked only if the value contains it, so equality decides; value
        // elements missing from the list are ignored. Any other value, including null, changes
        // nothing and keeps the remembered class.
        Collection values = null;
        if (value instanceof Object[]) {
            Object[] array = (Object[])value;
            values = new Vector(array.length);
            for (int ii = 0; ii < array.length; ii++) {
                values.add(array[ii]);
            }
            m_collectionClass = array.getClass();
        }
        else if (value instanceof Collection) {
            values = (Collection)value;
            m_collectionClass = values.getClass();
        }
        else {
            return;
        }
        int size = m_list.getModel().getSize();
        for (int ii = 0; ii < size; ii++) {
            m_list.setItemChecked(ii, values.contains(m_list.getModel().getElementAt(ii)));
        }
    }

    /**
     * Both the titled wrapper and the list are toggled.
     */
    public void setEnabled(boolean bEnabled) {
        m_component.setEnabled(bEnabled);
        m_list.setEnabled(bEnabled);
    }

    public void setFocus() {
        m_list.requestFocus();
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
