/*
 * Holds the id of a plugin that another plugin declares it depends on.
 */
package framework.plugin.internal;

import framework.plugin.IPluginDependence;

class PluginDependence implements IPluginDependence
{
    private String  m_pluginID;

    public PluginDependence(String pluginID)
    {
        m_pluginID = pluginID;
    }
    public String   getPluginID()
    {
        return m_pluginID;
    }
}
