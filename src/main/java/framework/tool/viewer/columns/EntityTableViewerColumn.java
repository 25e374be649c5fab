/*
 * Column whose value is the row object itself, shown through its toString.
 */
package framework.tool.viewer.columns;

public class EntityTableViewerColumn extends AbstractTableViewerColumn {
    public EntityTableViewerColumn(String columnName, Class<?> beanClass) {
        super(columnName, beanClass);
    }

    public Object getValue(Object obj) {
        return obj;
    }
}
