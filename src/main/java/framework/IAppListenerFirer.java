package framework;

/**
 * Inner interface for easing firing events toward listeners.
 * 
 */
interface IAppListenerFirer
{
    /**
     * Feeds a listener to notify by calling the correct method.
     * 
     * @param l listener to notify.
     */
    void fire(IApplicationListener l);
}
