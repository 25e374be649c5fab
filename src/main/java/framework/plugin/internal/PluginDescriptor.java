/*
 * Describes one plugin: its directory, required libraries, classpath, dependencies, identity
 * fields and the extension point and extension element definitions it declares. The full
 * constructor sets the identity and path data; the class loader and definitions are supplied later
 * through setters and add methods. The registry manager and preferences node are created on first
 * request and both are keyed by the plugin id.
 */
package framework.plugin.internal;

import framework.FApplication;
import framework.FRegistryManager;
import framework.plugin.IPluginDependence;
import framework.plugin.IPluginDescriptor;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

// class implements the ideas of feature, and plugin
class PluginDescriptor implements IPluginDescriptor
{
	private File              				m_requiredLibs[];
	private URL					  			m_classpath[];
	private File							m_pluginDir;
	private PluginClassLoader               m_classLoader = null;
	private PluginDependence[]	 			m_dependencies;
	private Map<String, ExtensionPointDefinition>	m_extPtDefinitions = new HashMap<String, ExtensionPointDefinition>();
	/**
	 * Extension element definitions keep insertion order and duplicates, unlike extension point
	 * definitions, which are keyed by id.
	 */
	private List<ExtensionElementImplDefinition>  m_extElementDefinitions = new ArrayList<ExtensionElementImplDefinition>();

	private String	m_pluginID;
	private String	m_pluginName;
	private String	m_pluginClassName;
	private String	m_version;
	private String	m_providerName;
	private String	m_build;
	/**
	 * Created lazily by getRegistryManager, so the plugin id must already be set when it is first
	 * called.
	 */
	protected FRegistryManager m_registryManager = null;
	protected Preferences		m_preferences = null;

	public PluginDescriptor()
	{
	}
	public PluginDescriptor(File pluginDir, File[] requiredLibs, URL[] classpath, PluginDependence[] dependencies,
	                        String pluginID, String pluginName, String pluginClassName, String version, String build, String providerName)
	{
		m_pluginDir = pluginDir;
		m_requiredLibs = requiredLibs;
		m_classpath = classpath;
		m_dependencies = dependencies;
		m_pluginID = pluginID;
		m_pluginName = pluginName;
		m_pluginClassName = pluginClassName;
		m_version = version;
		m_providerName = providerName;
		m_build = build;
	}

	public IPluginDependence[] getDependencies()
	{
		return m_dependencies;
	}
	public String	getPluginID()
	{
		return m_pluginID;
	}
	public String	getPluginName()
	{
		return m_pluginName;
	}
	public String	getPluginClassName()
	{
		return m_pluginClassName;
	}
	public String	getProviderName()
	{
		return m_providerName;
	}
	public String	getVersion()
	{
		return m_version;
	}
	public String	getBuild()
	{
		return m_build;
	}
	public File[]	getRequiredLibs()
	{
		return m_requiredLibs;
	}
	public void setPluginClassLoader(PluginClassLoader cl)
	{
		m_classLoader = cl;
	}
	public ClassLoader getPluginClassLoader()
	{
		return m_classLoader;
	}
	public FRegistryManager getRegistryManager()
	{
		// The first call builds an FPluginRegistryManager rooted at the plugin id; later calls
		// return that same instance.
		if(m_registryManager == null)
			m_registryManager = new FPluginRegistryManager(getPluginID());
		return m_registryManager;
	}
	public Preferences	getPreferences()
	{
		// The preferences node is a child of the application's preferences named by the plugin id,
		// fetched once and then reused.
		if(m_preferences == null)
			m_preferences = FApplication.getApplication().getPreferences().node(getPluginID());
		return m_preferences;
	}
	public File		getXmlPath()
	{
		// Returns the plugin directory given to the constructor.
		return m_pluginDir;
	}

	public void addExtPtDefinition(ExtensionPointDefinition extPtDefinition)
	{
		// A definition with an id already present replaces the earlier one.
		m_extPtDefinitions.put(extPtDefinition.getId(), extPtDefinition);
	}

	public void addExtElementDefinition(ExtensionElementImplDefinition extElementDefinition)
	{
		m_extElementDefinitions.add(extElementDefinition);
	}

	public ExtensionPointDefinition getExtPtDefinition(String extPtId)
	{
		return m_extPtDefinitions.get(extPtId);
	}

	public ExtensionPointDefinition[] getExtPtDefinitions()
	{
		// The array follows the HashMap's iteration order, not the order definitions were added.
		return m_extPtDefinitions.values().toArray(
			new ExtensionPointDefinition[m_extPtDefinitions.size()]);
	}

	public ExtensionElementImplDefinition[] getExtElementDefinitions()
	{
		return m_extElementDefinitions.toArray(
			new ExtensionElementImplDefinition[m_extElementDefinitions.size()]);
	}

	public URL[]	getClasspath()
	{
		return m_classpath;
	}
}
