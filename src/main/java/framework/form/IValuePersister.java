/*
 * Stores and restores values of one type under a key in Java Preferences.
 */
package framework.form;

import java.util.prefs.Preferences;

public interface IValuePersister<E> 
{
    public void save (Preferences preferences, String key, E value);
    public E load (Preferences preferences, String key, E defaultValue);
    public Class<E> getValueType();
}
