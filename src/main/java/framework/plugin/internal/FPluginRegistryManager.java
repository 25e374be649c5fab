package framework.plugin.internal;

import framework.FRegistryManager;

/*
 * A convenient way to write data into the plugin's own registry data
 * SubRoot always points to the plugin's own data
 */
class FPluginRegistryManager extends FRegistryManager
{
	/**
	 * subRoot is the plugin id, as passed by PluginDescriptor.
	 */
	protected FPluginRegistryManager(String subRoot)
	{
		super(subRoot);
	}
}
