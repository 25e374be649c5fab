package framework.plugin.internal;

import framework.IPostInitializeFeedback;
import framework.action.IAction;
import framework.di.Injector;
import framework.plugin.ExtensionPointManager;
import framework.plugin.FPluginApplication;
import framework.plugin.FPluginDocTemplate;
import framework.plugin.IAbstractPlugin;
import framework.plugin.IExtensionPlugin;
import framework.plugin.IFeaturePlugin;
import framework.plugin.IPluginDependence;
import framework.plugin.exception.PluginDependenceError;
import framework.plugin.exception.PluginException;
import framework.plugin.exception.PluginInitException;
import framework.plugin.exception.PluginInstantiationException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads the plugins found under the plugin folder in dependency order, and unloads them in the
 * reverse order. Errors go to the collector and never stop the other plugins: a plugin that fails
 * is dropped together with the plugins that require it.
 */
public class PluginManager
{
	private File m_pluginPath;
	private FPluginApplication m_app;
	/**
	 * Data of the plugins loaded or being loaded, in load order; the raw plugin instances are the
	 * keys of the lookup by plugin.
	 */
	private List<AbstractPluginData> m_pluginData = new ArrayList<AbstractPluginData>();
	/**
	 * Keyed by identity, so a plugin's own equals and hashCode never affect lookups; only the
	 * created instance finds its data.
	 */
	private Map<IAbstractPlugin, AbstractPluginData> m_dataByPlugin = new IdentityHashMap<IAbstractPlugin, AbstractPluginData>();
	private Map<String, AbstractPluginData> m_dataByID = new HashMap<String, AbstractPluginData>();
	/**
	 * Only the extension points and elements that were created are listed, so removal undoes just
	 * those.
	 */
	private Map<AbstractPluginData, List<String>> m_extPointIDs = new HashMap<AbstractPluginData, List<String>>();
	private Map<AbstractPluginData, List<ExtensionElementImplDefinition>> m_elements = new HashMap<AbstractPluginData, List<ExtensionElementImplDefinition>>();

	/**
	 * Only stores its arguments: it also runs for the proxy of the application.
	 */
	public PluginManager(File pluginPath, FPluginApplication app)
	{
		m_pluginPath = pluginPath;
		m_app = app;
	}

	/**
	 * @param feedback told the name of each plugin loaded; may be null
	 */
	public void loadPlugins(PluginErrorCollector errors, IPostInitializeFeedback feedback)
	{
		List<PluginDescriptor> good = new ArrayList<PluginDescriptor>();
		List<PluginDescriptor> bad = new ArrayList<PluginDescriptor>();
		try
		{
			// A malformed plugin path ends the whole load before any plugin is created.
			new PluginLoader(m_pluginPath).loadPlugins(good, bad, errors);
		}
		catch (MalformedURLException e)
		{
			errors.addError(e.getMessage(), "", "", e);
			return;
		}
		// Descriptors the loader rejected are only reported, never created.
		for (PluginDescriptor pd : bad)
			errors.addError("Plugin dependence error", pd.getPluginName(), pd.getPluginID(),
					new PluginDependenceError(pd.getPluginID(), pd.getPluginName()));

		// The good list has the required plugins before the plugins that require them.
		for (PluginDescriptor pd : good)
		{
			// Told before the dependency check, so also for plugins that are then skipped.
			if (feedback != null)
				feedback.feedbackOperation(pd.getPluginName());
			// Fails too when a required plugin was created but dropped earlier, so a failure
			// spreads to the plugins that require it.
			if (dependenciesLoaded(pd, errors))
			{
				try
				{
					createPlugin(pd, errors);
				}
				catch (PluginException e)
				{
					errors.addError("Plugin instantiation error", pd.getPluginName(), pd.getPluginID(), e);
				}
			}
		}
		// Iterates a copy because a failing plugin is removed from m_pluginData during the loop.
		// Load order puts required plugins first, so their dependents see a drop in the same pass.
		for (AbstractPluginData data : new ArrayList<AbstractPluginData>(m_pluginData))
		{
			if (dependenciesLoaded(data.m_pd, errors))
				loadData(data, errors);
		}
		// Runs only once every surviving plugin has loaded its data.
		for (AbstractPluginData data : new ArrayList<AbstractPluginData>(m_pluginData))
		{
			if (dependenciesLoaded(data.m_pd, errors))
			{
				try
				{
					Injector.createProxy(data.getPlugin()).postInitializePlugin(data.m_pd);
				}
				catch (Throwable t)
				{
					dropPlugin(data, "Plugin initialization error", t, errors);
				}
			}
		}
	}

	/**
	 * Gives the plugin its class loader, reads the annotations of its classes, creates it, its
	 * extension points and its contributions, then initializes it.
	 */
	private void createPlugin(PluginDescriptor pd, PluginErrorCollector errors) throws PluginException
	{
		PluginClassLoader cl = new PluginClassLoader(pd.getXmlPath(), pd.getClasspath());
		// dependenciesLoaded has just confirmed that each required ID is registered.
		for (IPluginDependence dep : pd.getDependencies())
			cl.addDependentClassLoader((PluginClassLoader) m_dataByID.get(dep.getPluginID()).m_pd.getPluginClassLoader());
		pd.setPluginClassLoader(cl);

		AnnotationParser parser = new AnnotationParser(pd, errors);
		for (String className : getClassNames(pd.getRequiredLibs()))
		{
			try
			{
				// Not initialized, so static initializers do not run just to read annotations. A
				// class that cannot be read is reported and skipped.
				parser.parse(Class.forName(className, false, cl));
			}
			catch (Throwable t)
			{
				errors.addError("Cannot read class " + className, pd.getPluginName(), pd.getPluginID(), t);
			}
		}

		Object plugin;
		try
		{
			// Initialized here, through its no-argument constructor.
			plugin = Class.forName(pd.getPluginClassName(), true, cl).getDeclaredConstructor().newInstance();
		}
		catch (Throwable t)
		{
			// What the plugin's constructor threw, not its reflection wrapper
			Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
			throw new PluginInstantiationException(pd.getPluginID(), pd.getPluginName(), cause.toString());
		}
		AbstractPluginData data;
		// Checked first, so a class that is both kinds becomes a feature plugin.
		if (plugin instanceof IFeaturePlugin)
			data = new FeaturePluginData((IFeaturePlugin) plugin, pd);
		else if (plugin instanceof IExtensionPlugin)
			data = new ExtensionPluginData((IExtensionPlugin) plugin, pd);
		else
			throw new PluginInstantiationException(pd.getPluginID(), pd.getPluginName(),
					pd.getPluginClassName() + " is neither a feature nor an extension plugin");
		// Registered before any plugin code runs, so that the plugin can be found by its ID or
		// class from inside its own methods.
		m_pluginData.add(data);
		m_dataByPlugin.put(data.getPlugin(), data);
		m_dataByID.put(pd.getPluginID(), data);

		ExtensionPointManager manager = ExtensionPointManager.getInstance();
		List<String> extPointIDs = new ArrayList<String>();
		// Registered before the loop, so removePlugin finds a list even when no point gets
		// created.
		m_extPointIDs.put(data, extPointIDs);
		for (ExtensionPointDefinition def : pd.getExtPtDefinitions())
		{
			try
			{
				manager.createExtensionPoint(def.createExtensionPointDescriptor(cl));
				// Recorded only when creation succeeded; a failed point is reported and the others
				// still go on.
				extPointIDs.add(def.getId());
			}
			catch (Exception e)
			{
				errors.addError(e.getMessage(), pd.getPluginName(), pd.getPluginID(), e);
			}
		}
		List<ExtensionElementImplDefinition> elements = new ArrayList<ExtensionElementImplDefinition>();
		m_elements.put(data, elements);
		for (ExtensionElementImplDefinition def : pd.getExtElementDefinitions())
		{
			try
			{
				def.createElement(manager, cl);
				elements.add(def);
			}
			catch (Exception e)
			{
				errors.addError(e.getMessage(), pd.getPluginName(), pd.getPluginID(), e);
			}
		}

		try
		{
			// A failure here drops the plugin and undoes its points and elements; nothing
			// propagates, so the next plugin still loads.
			Injector.createProxy(data.getPlugin()).initializePlugin(pd);
		}
		catch (Throwable t)
		{
			dropPlugin(data, "Plugin initialization error", t, errors);
		}
	}

	/**
	 * Loads the plugin's data; a feature plugin's document templates are added to the
	 * application.
	 */
	private void loadData(AbstractPluginData data, PluginErrorCollector errors)
	{
		try
		{
			data.loadPluginData();
			// Marked loaded only after its data loaded without error.
			data.setLoaded(true);
			if (data instanceof FeaturePluginData && ((FeaturePluginData) data).getFeatures() != null)
			{
				for (FPluginDocTemplate dt : ((FeaturePluginData) data).getFeatures())
				{
					// A duplicated template is reported, but the plugin stays loaded.
					if (!m_app.addDocTemplate(dt))
						errors.addError("Duplicated document template ID", data.m_pd.getPluginName(), data.m_pd.getPluginID(),
								new PluginInitException(data.m_pd, "Duplicated document template ID " + dt.getID()));
				}
			}
		}
		catch (Throwable t)
		{
			dropPlugin(data, "Plugin data loading error", t, errors);
		}
	}

	/**
	 * @return false, after reporting and dropping the plugin if it was created, when a plugin it
	 * requires is not loaded
	 */
	private boolean dependenciesLoaded(PluginDescriptor pd, PluginErrorCollector errors)
	{
		for (IPluginDependence dep : pd.getDependencies())
		{
			if (!m_dataByID.containsKey(dep.getPluginID()))
			{
				PluginDependenceError e = new PluginDependenceError(pd.getPluginID(), pd.getPluginName());
				// Non-null when the plugin was created and a plugin it requires was dropped
				// afterwards.
				AbstractPluginData data = m_dataByID.get(pd.getPluginID());
				if (data != null)
					dropPlugin(data, "Plugin dependence error", e, errors);
				else
					errors.addError("Plugin dependence error", pd.getPluginName(), pd.getPluginID(), e);
				// Stops at the first missing plugin, so each plugin gets one error.
				return false;
			}
		}
		return true;
	}

	private void dropPlugin(AbstractPluginData data, String title, Throwable t, PluginErrorCollector errors)
	{
		// Plugin exceptions pass as they are; anything else is wrapped with the plugin's
		// descriptor.
		PluginException e = t instanceof PluginException ? (PluginException) t
				: new PluginInitException(data.m_pd, t);
		errors.addError(title, data.m_pd.getPluginName(), data.m_pd.getPluginID(), e);
		removePlugin(data);
	}

	/**
	 * Removes the plugin's contributions, extension points and document templates, and drops its
	 * data.
	 */
	private void removePlugin(AbstractPluginData data)
	{
		ExtensionPointManager manager = ExtensionPointManager.getInstance();
		// Contributions first, then extension points, the reverse of creation. A failure is
		// printed and the rest are still removed.
		for (ExtensionElementImplDefinition def : m_elements.remove(data))
		{
			try
			{
				def.removeElement(manager);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		for (String id : m_extPointIDs.remove(data))
		{
			try
			{
				manager.removeExtensionPoint(id);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (data instanceof FeaturePluginData && ((FeaturePluginData) data).getFeatures() != null)
		{
			for (FPluginDocTemplate dt : ((FeaturePluginData) data).getFeatures())
				m_app.removeDocTemplate(dt);
		}
		data.setLoaded(false);
		m_pluginData.remove(data);
		m_dataByPlugin.remove(data.getPlugin());
		m_dataByID.remove(data.m_pd.getPluginID());
	}

	/**
	 * Shuts the plugins down and removes them, the last loaded first.
	 */
	public void unloadPlugins()
	{
		// Reverse load order, so dependents shut down before the plugins they require. Each
		// removal takes the last entry, so the index stays valid.
		for (int ii = m_pluginData.size() - 1; ii >= 0; ii--)
		{
			AbstractPluginData data = m_pluginData.get(ii);
			try
			{
				Injector.createProxy(data.getPlugin()).shutDownPlugin(data.m_pd);
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			// Removed even when shutDownPlugin threw.
			removePlugin(data);
		}
	}

	/**
	 * @return the names of the classes of the libraries, each a jar or a class folder
	 */
	private static List<String> getClassNames(File[] libs)
	{
		List<String> ret = new ArrayList<String>();
		for (File lib : libs)
		{
			if (lib.isDirectory())
				addClassNames(lib, "", ret);
			else
			{
				// A jar that cannot be opened is printed and skipped.
				try (JarFile jar = new JarFile(lib))
				{
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
					{
						String name = e.nextElement().getName();
						// Entry "a/b/C.class" gives "a.b.C"; 6 is the length of ".class". Folder
						// entries and resources are skipped.
						if (name.endsWith(".class"))
							ret.add(name.substring(0, name.length() - 6).replace('/', '.'));
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	private static void addClassNames(File folder, String packagePrefix, List<String> names)
	{
		for (File file : folder.listFiles())
		{
			String name = file.getName();
			// Each subfolder adds a package segment; the library folder itself adds none.
			if (file.isDirectory())
				addClassNames(file, packagePrefix + name + ".", names);
			else if (name.endsWith(".class"))
				names.add(packagePrefix + name.substring(0, name.length() - 6));
		}
	}

	public Collection<AbstractPluginData> getPluginData()
	{
		// A read-only view, so later loads and drops show through.
		return Collections.unmodifiableList(m_pluginData);
	}

	public AbstractPluginData getPluginData(IAbstractPlugin plugin)
	{
		// Null for a plugin never loaded or already dropped.
		return m_dataByPlugin.get(plugin);
	}

	public FeaturePluginData getFeaturePluginData(IFeaturePlugin plugin)
	{
		AbstractPluginData data = m_dataByPlugin.get(plugin);
		return data instanceof FeaturePluginData ? (FeaturePluginData) data : null;
	}

	public String getPluginID(IAbstractPlugin plugin)
	{
		AbstractPluginData data = m_dataByPlugin.get(plugin);
		return data != null ? data.m_pd.getPluginID() : null;
	}

	public IAbstractPlugin getPlugin(String pluginID)
	{
		AbstractPluginData data = m_dataByID.get(pluginID);
		return data != null ? data.getPlugin() : null;
	}

	public IFeaturePlugin getFeaturePlugin(String pluginID)
	{
		AbstractPluginData data = m_dataByID.get(pluginID);
		return data instanceof FeaturePluginData ? (IFeaturePlugin) data.getPlugin() : null;
	}

	public IExtensionPlugin getExtensionPlugin(String pluginID)
	{
		AbstractPluginData data = m_dataByID.get(pluginID);
		return data instanceof ExtensionPluginData ? (IExtensionPlugin) data.getPlugin() : null;
	}

	public void registerAction(IFeaturePlugin plugin, IAction action)
	{
		// The plugin must be a loaded feature plugin.
		getFeaturePluginData(plugin).registerAction(action);
	}
}
