/*
 * Extends the base action refresh to plugin actions. After the base update, the actions of each
 * feature plugin are retested if that plugin is active, and disabled otherwise.
 */
package framework.plugin;

import framework.FActionManager;
import framework.action.IAction;
import framework.plugin.internal.AbstractPluginData;
import framework.plugin.internal.FeaturePluginData;

import java.util.List;

public class FPluginActionManager extends FActionManager {
  public FPluginActionManager() {}

  @Override
  public synchronized void updateActions() {
    super.updateActions();
    
    FPluginApplication app = FPluginApplication.getPluginApp();
    for (AbstractPluginData pd : app.getPluginData()) {
      // Plugin data of other kinds is skipped.
      if (pd instanceof FeaturePluginData) {
        FeaturePluginData data = (FeaturePluginData) pd;
        boolean bEnable = data.isActive();
        List<IAction> actions = data.getPluginActions();
        if (actions != null) {
          if (bEnable) {
            for (IAction action : actions) {
              try {
                action.testAction();
              } catch (Throwable t) {
                t.printStackTrace();
              }
            }
          } else {
            for (IAction action : actions) {
              action.setEnabled(false);
            }
          }
        }
      }
    }
  }
}
