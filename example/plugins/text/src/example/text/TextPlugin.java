/*
 * Registers the text document type with the plug-in framework. initializePlugin must run first: it
 * builds the doc template that ties TextDocument, a child frame and TextView to *.txt files, and
 * it adds an options section whose form edits m_settings and is stored in this plug-in's
 * preferences. getFeatures returns that template. The other hooks do nothing, return null or
 * return true.
 */
package example.text;

import framework.action.IAction;
import framework.dockbar.FDockBar;
import framework.form.IFormBuilder;
import framework.form.IFormUIGroup;
import framework.options.FormOptionsSection;
import framework.options.OptionsManager;
import framework.plugin.FPluginApplication;
import framework.plugin.FPluginDocTemplate;
import framework.plugin.IFeaturePlugin;
import framework.plugin.IPluginDescriptor;
import framework.ui.FChildFrameWnd;
import framework.ui.FMainFrameWnd;

/**
 * The text document type (*.txt) and its options.
 */
public class TextPlugin implements IFeaturePlugin {
	private FPluginDocTemplate m_template;
	/**
	 * This one object is shared: the options form writes to it, and each TextView reads it on
	 * every updateView.
	 */
	private TextSettings m_settings = new TextSettings();

	public TextSettings getSettings() {
		return m_settings;
	}

	public void initializePlugin(IPluginDescriptor desc) {
		m_template = new FPluginDocTemplate(this, TextDocument.class, FChildFrameWnd.class, TextView.class);
		m_template.setID("example.text");
		m_template.setDocTemplateName("Text document");
		m_template.setFileTypes(new String[] { "Text files", "txt" });
		OptionsManager.getInstance().addSection(FormOptionsSection.createSection(m_settings, "text", "Text", "Text",
				null, new IFormBuilder() {
					public void buildForm(IFormUIGroup group) {
						// These names match the getter and setter pairs of TextSettings.
						group.addProperty("tabSize", "Tab size", LEFT, null, null);
						group.addProperty("lineWrap", "Wrap lines", LEFT, null, null);
					}
				}, FPluginApplication.getPluginApp().getPluginPreferences(this)));
	}

	public void postInitializePlugin(IPluginDescriptor desc) {
	}

	public void shutDownPlugin(IPluginDescriptor desc) {
	}

	public FPluginDocTemplate[] getFeatures() {
		return new FPluginDocTemplate[] { m_template };
	}

	public FDockBar[] createBars(FMainFrameWnd mainFrame) {
		return null;
	}

	public IAction[] getActions() {
		return null;
	}

	public boolean activate() {
		return true;
	}

	public void deactivate() {
	}
}
