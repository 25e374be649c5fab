/*
 * Supplies the value for a field marked with MainFrame: a proxy around the running application's
 * main frame, or null when there is no application or no frame yet.
 */
package framework.di;

import framework.FApplication;
import framework.di.annotations.MainFrame;
import framework.ui.FMainFrameWnd;

import java.lang.reflect.Field;

class MainFrameInitializer extends AbstractInitializer<MainFrame> {
    public MainFrameInitializer() {
        super(MainFrame.class);
    }

    @Override
    public Object getValue(MainFrame annotation, Field field, Object instance) {
        FApplication application = FApplication.getApplication();
        if (application != null) {
            FMainFrameWnd mainFrame = application.getMainFrame();
            if (mainFrame != null) {
                // Proxies are cached per object, so every field gets the same proxy for one frame;
                // if proxying fails, the plain frame is returned.
                return Injector.createProxy(mainFrame);
            }
        }
        
        return null;
    }
}
