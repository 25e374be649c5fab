package framework;

import java.util.EventObject;

/**
 * Base class for all application events
 */
public class ApplicationEvent extends EventObject {

  /**
   * Creates ApplicationEvent instance
   * @param app source of the event
   */
  public ApplicationEvent( FApplication app ) {
    super( app );
  }
  
  /**
   * Gets application from which this event has been fired
   * @return source of the event
   */
  public FApplication getApplication() {
    // The cast cannot fail because the only constructor takes an FApplication as the source.
    return (FApplication)super.getSource();
  }
}
