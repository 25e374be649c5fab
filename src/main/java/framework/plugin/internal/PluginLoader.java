package framework.plugin.internal;

import framework.plugin.exception.PluginDuplicatedIDException;
import framework.plugin.exception.xml.PluginXmlParseException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Searches a folder tree for plugin.xml descriptors and sorts the
 * plugins found by whether their dependencies can be satisfied.
 */
class PluginLoader {

	private File m_basePath;

	/**
	 * Creates a new plugin loader.
	 * @param basePath The path of the root folder of the plugins.
	 */
	public PluginLoader(File basePath) throws MalformedURLException {
		m_basePath = basePath;
	}

	/**
	 * Load the plugins and check the dependencies between them.
	 * @param goodPluginDescriptors  List of plugin descriptors
	 * for plugins that have no dependency problems.
	 * @param badPluginDescriptors  List of plugin descriptors
	 * for plugins that have dependency problems.
	 * @param errorCollector  Collector for storing errors during plugins loading.
	 */
	public void loadPlugins(List<PluginDescriptor> goodPluginDescriptors, 
			List<PluginDescriptor> badPluginDescriptors,
			PluginErrorCollector errorCollector) {
		// First, search all plugins and load their descriptors,
		// then check the dependencies between them.

		Map<String, PluginDescriptor> pluginDescriptors = new HashMap<String, PluginDescriptor>();
		// Every descriptor must be read before dependencies are checked, since a plugin may
		// require one found later in the walk.
		searchForPlugins(m_basePath, pluginDescriptors, errorCollector);
		
		checkDependencies(pluginDescriptors, goodPluginDescriptors,
				badPluginDescriptors);
	}

	/**
	 * Searches the directory for plugins
	 * 
	 * @param path
	 *            the path to search
	 * @param pluginDescriptors
	 *            a map to put the descriptors into
	 * @param errorCollector  Collector for storing errors during plugins loading.
	 */
	private void searchForPlugins(File path, 
			Map<String, PluginDescriptor> pluginDescriptors,
			PluginErrorCollector errorCollector) {
		File[] files = path.getAbsoluteFile().listFiles();

		if (files == null) {
			// listFiles returns null when the path is not a readable directory, so such a path is
			// skipped.
			return;
		}

		// Check to see if this path has any plugin.xml files. If so, don't
		// traverse
		for (int ii = 0; ii < files.length; ii++) {
			if (files[ii].getName().equalsIgnoreCase("plugin.xml")) {
				loadPluginFromXml(path, files[ii], pluginDescriptors, errorCollector);
				return;
			}
		}

		// if no plugin.xml files found in this path, check
		// subdirectories for plugins
		for (int ii = 0; ii < files.length; ii++) {
			if (files[ii].isDirectory()) {
				searchForPlugins(files[ii], pluginDescriptors, errorCollector);
			}
		}
	}

	/**
	 * Makes a plugin descriptor from a plugin.xml file
	 * @param path  Base directory for the plugin.
	 * @param pluginXmlFile  Plugin XML file to parse.
	 * @param pluginDescriptors  Map of plugins where place the new plugin descriptor.
	 * @param errorCollector Collector for storing errors during plugins loading.
	 */
	private void loadPluginFromXml(File path, File pluginXmlFile,
			Map<String, PluginDescriptor> pluginDescriptors,
			PluginErrorCollector errorCollector) {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// Kept outside the try so the general catch can still report whatever ID and name were
		// read before the failure.
		String id = "";
		String name = "";
		
		try {
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(pluginXmlFile);

			NodeList nl = document.getElementsByTagName("plugin");
			// Counts plugin elements anywhere in the document, nested ones included, and rejects
			// zero as well as several.
			if (nl.getLength() != 1) {
				throw new PluginXmlParseException("","",
								pluginXmlFile.getAbsolutePath() + // TODO: i18n?
										". Only one <plugin> tag allowed");
			}
			Element pluginEl = (Element) nl.item(0);

			id = pluginEl.getAttribute("id");
			// getAttribute returns an empty string, not null, for a missing attribute, so empty
			// means absent.
			if (id.equals("")) {
				throw new PluginXmlParseException("","",
								pluginXmlFile.getAbsolutePath() + // TODO: i18n?
										". Plugin ID not specified.");
			}
			
			name = pluginEl.getAttribute("name");
			if (name.equals("")) {
				throw new PluginXmlParseException(id,"",
								pluginXmlFile.getAbsolutePath() + // TODO: i18n?
										". Plugin name not specified.");
			}

			String className = pluginEl.getAttribute("class");
			if (className.equals("")) {
				throw new PluginXmlParseException(id,name,
								pluginXmlFile.getAbsolutePath() + // TODO: i18n?
										". Plugin class name not specified.");
			}
			
			File[] requiredLibs = getRequiredLibraries(path, pluginEl);
			// getRequiredLibraries returns null only when no library entry exists at all; an entry
			// with an empty name still passes.
			if (requiredLibs == null)
				throw new PluginXmlParseException(id, name,
						pluginXmlFile.getAbsolutePath() + // TODO: i18n?
								". You must specify at least one library per plugin.");
			URL[] classpath = toUrls(requiredLibs);
			
			PluginDependence[] dependencies = getDependencies(id, name, pluginEl);

			String version = pluginEl.getAttribute("version");
			if (version.equals(""))
				version = "1.0.0";

			String build = pluginEl.getAttribute("build");
			String provider = pluginEl.getAttribute("provider-name");

			PluginDescriptor other = pluginDescriptors.get(id);

			// The first descriptor loaded under an ID wins; later ones are reported and dropped,
			// and which is first depends on listFiles order.
			if (other != null) {
				// TODO: i18n
				throw new PluginDuplicatedIDException(id, name,
						other.getPluginName(), 
						"Duplicated Plugin ID");
			}

			PluginDescriptor pd = new PluginDescriptor(path, requiredLibs,
					classpath, dependencies, id, name, className, version,
					build, provider);
			pluginDescriptors.put(id, pd);
		} catch (PluginXmlParseException e) {
			errorCollector.addError("File parsing error", e.getPluginName(), e.getPluginID(), e);
			e.printStackTrace();
		} catch (Exception ex) {
			// Any other failure, including parser and duplicate ID errors, is wrapped so the
			// viewer gets the ID and name read so far, possibly empty.
			errorCollector.addError(ex.getMessage(), name, id,
					new PluginXmlParseException(id, name, ex.getMessage()));
			ex.printStackTrace();
		}
	}

	/**
	 * Converts a File[] to a URL[].
	 * 
	 * @param files the array of files to convert
	 * 
	 * @return the array of files in URL format
	 */
	private URL[] toUrls(File[] files) throws MalformedURLException {
		// Keeps array order, so classpath[i] is the URL of requiredLibs[i].
		URL[] urls = new URL[files.length];
		for (int ii = 0; ii < files.length; ii++) {
			urls[ii] = files[ii].toURI().toURL();
		}
		return urls;
	}

	/**
	 * Finds all the plugins a plugin requires
	 * 
	 * @param pluginID   Plugin unique ID.
	 * @param pluginName  Plugin name.
	 * @param pluginEl   Plugin XML element.
	 * 
	 * @return an array of the dependencies on other plugins
	 */
	private PluginDependence[] getDependencies(String pluginID, String pluginName,
			Element pluginEl) throws PluginXmlParseException {
		String[] values = readStructuredSection(pluginEl, "requires",
				"import", new String[] { "plugin" });
		if (values == null)
			return new PluginDependence[0];

		int count = values.length;
		PluginDependence[] pds = new PluginDependence[count];
		for (int ii = 0; ii < count; ii++) {
			// Whitespace around a dependency ID is trimmed; library names are not.
			String depID = values[ii].trim();
			pds[ii] = new PluginDependence(depID);
		}

		return pds;
	}

	/**
	 * Finds the libraries for a plugin.
	 * 
	 * @param path the root directory of the plugin
	 * @param pluginEl the XML descriptor element of the plugin
	 * 
	 * @return an array of the files of the required libraries, or
	 *         <code>null</code> if none are specified
	 */
	private File[] getRequiredLibraries(File path, Element pluginEl) {
		String[] values = readStructuredSection(pluginEl, "runtime", "library",
				new String[] { "name" });
		if (values == null)
			return null;

		File[] files = new File[values.length];
		for (int ii = 0; ii < values.length; ii++) {
			// Library names resolve relative to the plugin folder, e.g. "lib/a.jar" in folder p
			// becomes p/lib/a.jar.
			files[ii] = new File(path, values[ii]);
		}
		return files;
	}

	/**
	 * Generic function to read sections of values in the plugin.xml file. For
	 * each element with a the name of <code>elementName</code>, processes all
	 * the tags nested in that element with a name of
	 * <code>subElementName</code>.
	 * 
	 * For each nested tag found, reads all the attributes whose name is in
	 * <code>attribs</code>, and then adds that value to the returned array.
	 * 
	 * If no elements are found, returns null, otherwise, returns an array with
	 * all the values found.
	 * 
	 * @param root
	 *            the XML element to read
	 * @param elementName
	 *            the root element to process
	 * @param subElementName
	 *            the sub element to process in each root element
	 * @param attribs
	 *            name of the attributes whose values are to be read from each
	 *            sub element.
	 * @return the values <code>null</code> if no elements are found, otherwise
	 *         an array with all the values found
	 */
	private String[] readStructuredSection(Element root, String elementName,
			String subElementName, String[] attribs) {
		// Values are flattened: with attribs {"a","b"} and two sub elements, the result is a1, b1,
		// a2, b2.
		List<String> retList = new ArrayList<String>();
		// getElementsByTagName searches all descendants, so nested sections with this name are
		// read as well.
		NodeList nl = root.getElementsByTagName(elementName);
		int count = nl.getLength();
		for (int ii = 0; ii < count; ii++) {
			Element element = (Element) nl.item(ii);
			NodeList subElements = element.getElementsByTagName(subElementName);
			int subCount = subElements.getLength();
			for (int jj = 0; jj < subCount; jj++) {
				Element subElement = (Element) subElements.item(jj);
				for (int kk = 0; kk < attribs.length; kk++) {
					retList.add(subElement.getAttribute(attribs[kk]));
				}
			}
		}
		// Returns null, never an empty array, when nothing is found; callers tell "none given"
		// apart that way.
		if (retList.size() == 0)
			return null;
		else
			return retList.toArray(new String[retList.size()]);
	}

	/**
	 * Checks dependencies of plugins.
	 * 
	 * @param pluginDescriptors   key = plugin ID, value=plugin definition
	 * @param goodPluginDescriptors  List of plugin descriptors
	 * for plugins that have no dependency problems.
	 * @param badPluginDescriptors  List of plugin descriptors
	 * for plugins that have dependency problems.
	 */
	private void checkDependencies(
			Map<String, PluginDescriptor> pluginDescriptors,
			List<PluginDescriptor> goodPluginDescriptors,
			List<PluginDescriptor> badPluginDescriptors) {

		// One node per plugin ID, so explore can look up dependencies by ID.
		Map<String, DependenceNode> nodesByID = new HashMap<String, DependenceNode>();
		Iterator<PluginDescriptor> pluginEnum = pluginDescriptors.values()
				.iterator();
		while (pluginEnum.hasNext()) {
			PluginDescriptor pd = pluginEnum.next();
			DependenceNode dn = new DependenceNode(pd);
			nodesByID.put(pd.getPluginID(), dn);
		}

		List<DependenceNode> exploreResults = new ArrayList<DependenceNode>();
		Iterator<DependenceNode> nodeEnum = nodesByID.values().iterator();
		while (nodeEnum.hasNext()) {
			DependenceNode node = nodeEnum.next();
			// A node may already be explored as a dependency of an earlier node; exploring it
			// again would add it to the results twice.
			if (node.isExplored()) {
				continue;
			}

			node.explore(null, nodesByID, exploreResults);
		}

		// Every explored node lands in exactly one of the two lists, in the order exploreResults
		// was filled.
		Iterator<DependenceNode> resultsEnum = exploreResults.iterator();
		while (resultsEnum.hasNext()) {
			DependenceNode dn = resultsEnum.next();
			if (dn.isBad()) {
				badPluginDescriptors.add(dn.getPluginDescriptor());
			} else {
				goodPluginDescriptors.add(dn.getPluginDescriptor());
			}
		}

	}

}
