/*
 * Holds the runtime data of a feature plugin: its feature templates, actions, dock bars and an
 * active flag. loadPluginData asks the plugin, through a proxy from Injector.createProxy, for its
 * features and then its actions, registering each action once. setLoaded(false) clears all of
 * this, so a later load starts from empty state.
 */
package framework.plugin.internal;

import framework.FActionManager;
import framework.action.IAction;
import framework.di.Injector;
import framework.dockbar.FDockBar;
import framework.plugin.FPluginDocTemplate;
import framework.plugin.IFeaturePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeaturePluginData extends AbstractPluginData
{
	private FDockBar[]		m_dockBars = null;
	/**
	 * Holds each registered action once; registerAction skips any action the list already contains
	 * by equals.
	 */
	private List<IAction>	m_actions = new ArrayList<IAction>();
	private boolean			m_bActive = false;
	private FPluginDocTemplate[] m_features;

	FeaturePluginData(IFeaturePlugin plugin, PluginDescriptor	pd)
	{
		super(plugin, pd);
	}
	public void loadPluginData()
	{
		loadDocTemplates();
		loadActions();
	}
	/**
	 * After unloading, m_actions is a new empty list, so the actions can be registered again when
	 * the data is reloaded.
	 */
	public void setLoaded(boolean loaded) {
		super.setLoaded(loaded);
		if (!loaded) {
			m_dockBars = null;
			m_features = null;
			m_bActive = false;
			// A fresh list replaces the old one, so an unmodifiable view handed out earlier still
			// shows the actions from before unloading.
			m_actions = new ArrayList<IAction>();
		}
	}
	private void 	loadDocTemplates()
	{
		 m_features = Injector.createProxy(getFeaturePlugin())
				.getFeatures();
	}
	private void	loadActions()
	{
	    IAction[] actions = Injector.createProxy(getFeaturePlugin()).getActions();
	    // A plugin that returns null actions registers none; an empty array does the same.
	    if(actions == null) return;
	    for(int ii=0; ii<actions.length; ++ii){
	    	registerAction(actions[ii]);
	    }
	}
	public void 	registerAction(IAction action)
	{
		if(!m_actions.contains(action))
		{
			m_actions.add(action);
			FActionManager.removeAction(action);
		}
	}
	public IFeaturePlugin getFeaturePlugin()
	{
		return (IFeaturePlugin)m_plugin;
	}

	public void	setPluginDockBars(FDockBar[] bars)
	{
		m_dockBars = bars;
	}
	public FDockBar[]	getPluginDockBars()
	{
		return m_dockBars;
	}
	public List<IAction>	getPluginActions()
	{
		// Callers get a read-only view that reflects later registrations, not a copy.
		return Collections.unmodifiableList(m_actions);
	}
	public void	setActive(boolean bOpened)
	{
		m_bActive = bOpened;
	}
	public boolean	isActive()
	{
		return m_bActive;
	}
	public FPluginDocTemplate[] getFeatures() {
		return m_features;
	}
}
