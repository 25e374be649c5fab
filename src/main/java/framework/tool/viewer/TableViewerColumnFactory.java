/*
 * Builds table columns for one bean class. Each method first makes a PropertyTableViewerColumn for
 * the named property, then wraps it in a typed decorator that adds formatting, filters or a sum.
 * The Boolean, Date and Collection decorators check the property column's class in their
 * constructors and throw IllegalArgumentException on a mismatch, so the property must have the
 * matching type.
 */
package framework.tool.viewer;

import framework.tool.viewer.columns.BigDecimalTableViewerColumn;
import framework.tool.viewer.columns.BooleanTableViewerColumn;
import framework.tool.viewer.columns.CollectionTableViewerColumn;
import framework.tool.viewer.columns.DateTableViewerColumn;
import framework.tool.viewer.columns.DoubleTableViewerColumn;
import framework.tool.viewer.columns.EntityTableViewerColumn;
import framework.tool.viewer.columns.IntegerTableViewerColumn;
import framework.tool.viewer.columns.LongTableViewerColumn;
import framework.tool.viewer.columns.PercentualeTableViewerColumn;
import framework.tool.viewer.columns.PropertyTableViewerColumn;

public class TableViewerColumnFactory {
    /**
     * Bean class handed to every property column this factory creates.
     */
    private Class m_beanClass;

    public TableViewerColumnFactory(Class beanClass) {
        m_beanClass = beanClass;
    }

    /**
     * Base builder that every other method calls first; columnName is the header and propertyName
     * picks the bean property.
     */
    public ITableViewerColumn createColumn(String columnName, String propertyName) {
        return new PropertyTableViewerColumn(columnName, propertyName, m_beanClass);
    }

    public ITableViewerColumn createCollectionColumn(String columnName,
        String propertyName, ITableViewerColumn itemColumn, String separator) {
        // The outer column reads the collection from the bean, and itemColumn turns each element
        // into text; the texts are joined with separator.
        return new CollectionTableViewerColumn(createColumn(columnName, propertyName),
            itemColumn, separator);
    }

    public ITableViewerColumn createCollectionColumn(String columnName,
        String propertyName, String separator) {
        // Without an item column, each element goes through an identity column, so its text is its
        // own toString; elements a and b with separator ", " give "a, b".
        return new CollectionTableViewerColumn(createColumn(columnName, propertyName),
            new EntityTableViewerColumn("", Object.class), separator);
    }

    public ITableViewerColumn createPercentualeColumn(String columnName, String propertyName) {
        return new PercentualeTableViewerColumn(createColumn(columnName, propertyName));
    }

    public ITableViewerColumn createDateColumn(String columnName,
        String propertyName, boolean showTime) {
        // showTime picks a short date-and-time format instead of a date-only one.
        return new DateTableViewerColumn(createColumn(columnName, propertyName), showTime);
    }

    public ITableViewerColumn createIntegerColumn(String columnName,
        String propertyName, boolean showSum, boolean formatted) {
        // showSum decides whether a sum adder is passed to the number column; formatted false
        // clears its number format after construction.
        return new IntegerTableViewerColumn(createColumn(columnName, propertyName),
            showSum, formatted);
    }

    public ITableViewerColumn createLongColumn(String columnName,
        String propertyName, boolean showSum) {
        return new LongTableViewerColumn(createColumn(columnName, propertyName), showSum);
    }

    public ITableViewerColumn createBooleanColumn(String columnName,
        String propertyName) {
        return new BooleanTableViewerColumn(createColumn(columnName, propertyName));
    }

    public ITableViewerColumn createDoubleColumn(String columnName,
        String propertyName, boolean showSum) {
        return new DoubleTableViewerColumn(createColumn(columnName, propertyName),
            showSum);
    }

    public ITableViewerColumn createBigDecimalColumn(String columnName,
        String propertyName, boolean showSum) {
        return new BigDecimalTableViewerColumn(createColumn(columnName, propertyName),
            showSum);
    }
}
