package framework.action;

import framework.FActionManager;
import framework.FApplication;
import framework.FDocTemplate;
import framework.di.Injector;
import framework.di.annotations.Action;
import framework.plugin.FPluginApplication;
import framework.plugin.IFeaturePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory providing (singleton) actions
 */
public class FActionFactory {
		
	// internal container of known actions ---
	private static Map<Class<? extends IAction>, IAction> actionMap = 
		new HashMap<Class<? extends IAction>, IAction>();
	
	/**
	 * Helper facility - create action or return existing one
	 */
	@SuppressWarnings("unchecked")
	public static  <E extends IAction> E getAction(Class<E> actionClazz) {
		// One shared instance per class; the map is not synchronized, so calls are expected on one
		// thread.
		IAction action = actionMap.get(actionClazz); 
		if (action == null) {
			action = createAction(actionClazz);
			actionMap.put(actionClazz, action);
		}
		return (E)action;
	}
	
	/**
	 * Instantiate action, create its proxy, register proxy
	 */
	private static  <E extends IAction> E createAction(Class<E> actionClass) {
		
		try {
			// create normal action instance
			E action = actionClass.newInstance(); 
			
			// proxy for action ---
			E actionProxy = Injector.createProxy(action);
			
			// get annotations
			framework.di.annotations.Action actionAnnotation = 
				action.getClass().getAnnotation(framework.di.annotations.Action.class);
			
			// check we have an annotation
			// if not then we cannot proceed
			if (actionAnnotation == null) {
				// Classes without @Action are refused; the message is lost because the catch below
				// rethrows a generic exception with the stack trace printed.
				throw new IllegalArgumentException("Action doesn't have @Action annotation!");
			}

			// get registration info ---
			Class<? extends FDocTemplate> docTemplClass = actionAnnotation.docTemplateClass();
			// The default value FDocTemplate.class means no template is given; otherwise the
			// action goes to that template, which must already be registered.
			if (docTemplClass != FDocTemplate.class) {// register with FDocTemplate !!!
				FDocTemplate dt = 
					FApplication.getApplication().getDocTemplateByClass(docTemplClass);
				if (dt == null) {
					throw new IllegalArgumentException("Document template not registered in FApplication: " 
							+ docTemplClass);
				}
				dt.addAction(actionProxy);
				
			} else {
				// get register plugin class (there maybe none !!)
				Class<? extends IFeaturePlugin> targetPluginClazz = null;
				if (actionAnnotation != null) {
					targetPluginClazz = actionAnnotation.pluginClass();
				} else {
					targetPluginClazz = IFeaturePlugin.class;
				}
				
				// Likewise IFeaturePlugin.class means no plugin; the plain manager is then the
				// target.
				if (targetPluginClazz != IFeaturePlugin.class) {
					// do register with plugin ---
					IFeaturePlugin targetPlugin = 
						(IFeaturePlugin)FPluginApplication.getPluginApp().getPluginByClass(targetPluginClazz);
					if (targetPlugin == null) {
						throw new IllegalArgumentException("Plugin not found: " + 
								targetPluginClazz.getName());
					}
					
					FPluginApplication.getPluginApp().registerAction(targetPlugin, actionProxy);
				
				} else {// register it to manager !!!
					FActionManager.addAction(actionProxy);	
				}
			}
			return actionProxy;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException("cannot create action " + actionClass.getName());
		}
	}

}
