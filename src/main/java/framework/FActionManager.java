package framework;

import framework.action.IAction;
import framework.tool.ErrorDialog;
import framework.ui.FMainFrameWnd;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Action manager is responsible for enabling/disabling actions
 * which are registered in the application. Action manager tests
 * all registered actions whenever user
 * is doing something with mouse and keyboard. It enables
 * or disables those actions in accordance with current
 * application state. Global actions are those actions that are not 
 * connected to the specific type of the document. Local actions are associated
 * with the particular document template, so they are enabled only when
 * the active document belongs to that document template.
 * <br><br>
 * Application programmer developing menu structure does not need
 * to access action manager directly.
 * <br><br><br>
 */
public class FActionManager {
  /**
   * Internal class which replaces the system event queue.  
   * Whenever events are dispatched, this event queue schedules   
   * an update of actions.
   */
  private static class FrameworkEventQueue extends EventQueue {
    /**
     * True while an update is queued, so only one update is pending at a time.
     */
    private boolean m_bUpdateQueued = false;
    private boolean m_bEnabled = false;
    private RunMTUpdate m_runUpdate;
   
    FrameworkEventQueue( FActionManager manager ) {
      m_runUpdate = new RunMTUpdate( this, manager );
    }
   
    /**
     * Starts action listening
     */
    void start() {
      m_bEnabled = true;
    }
   
    /**
     * Stops action listening
     */
    void stop() {
      m_bEnabled = false;
    }
    
    /**
     * Checks if action manager has been started
     * @return <code>true</code> if action manager has been started
     */
    boolean isStarted() {
      return m_bEnabled;
    }
    
    /**
     * Dispatches all events to the components
     * @param event even to be dispatched
     */
    protected void dispatchEvent( AWTEvent event ) {
      // schedule one update at a time, ignoring mouse moves and invocation events
      if( m_bEnabled && !m_bUpdateQueued )   
        if( !( event instanceof MouseEvent ) ||
            ( (MouseEvent)event ).getID() !=
            MouseEvent.MOUSE_MOVED   
            ) 
        if( !(  event instanceof InvocationEvent ) ) { 
           // Set before queueing so events dispatched before the update runs do not queue another
           // one.
           m_bUpdateQueued = true;
           invokeLater( m_runUpdate ); 
      }
      //proceed with event dispatching
      try {
        // Errors thrown while handling any event are logged and shown instead of ending the
        // dispatch thread.
        super.dispatchEvent(event);
      } 
      catch(Throwable t) {
        System.err.println("Catched by Framework error log:");
        t.printStackTrace();
        FMainFrameWnd wnd = FApplication.getApplication().getMainFrame();
        if( wnd != null ) 
          ErrorDialog.showError(wnd,"Error",t);         
      }
    }
    
    /**
     * Makes reset on iternal detection of event states
     */
    public void reset() {
      // Allows the next user event to queue a new update.
      m_bUpdateQueued = false;
    }
  }
  
  private static class RunMTUpdate implements Runnable {
    FActionManager m_manager;
    FrameworkEventQueue m_queue;
    
    RunMTUpdate( FrameworkEventQueue queue, FActionManager manager ) {
      m_queue = queue;
      m_manager = manager;
    }
    
    public void run() {
      // An update queued before stop is skipped, but the flag is still cleared so that updates
      // are queued again after a restart.
      if( m_queue.isStarted() )
        m_manager.updateActions();
      m_queue.reset();  
    }
  }
  
  private FrameworkEventQueue m_queue;
  
  protected static List<IAction> m_actionList = new ArrayList<IAction>();
   
  private int m_cycleID = 0;
   
  /**
   * List of objects implementing action manager listener
   */
  private List<IActionManagerListener> m_actionManagerListeners = 
                   new ArrayList<IActionManagerListener>(); 
  
  /**
   * Creates new action manager instance.
   */
  public FActionManager() {
    m_queue = new FrameworkEventQueue( this );
    // Pushing this queue routes all later AWT events through dispatchEvent.
    Toolkit.getDefaultToolkit().getSystemEventQueue()
      .push( m_queue );
  }
  
  /**
   * Adds new global action
   * @param action action to be added
   */
  public static void addAction( IAction action ) {
    // Global actions are shared by all managers, and each starts disabled until the first update.
    m_actionList.add(action);
    action.setEnabled(false);
  }
   
  /**
   * Removes global action
   * @param action action to be removed
   */
  public static void removeAction( IAction action ) {
    if( m_actionList != null )
      m_actionList.remove(action);
  }
  
  /**
   * Starts action manager
   */
  public void start() {
    //initial update
    updateActions();
    m_queue.start();  
  }
  
  /**
   * Stops action manager
   */
  public void stop() {
    m_queue.stop();  
  }
   
  /**
   * Checks if action manager has been started
   * @return true if action manager has been started
   */
  public boolean isStarted() {
    return m_queue.isStarted();
  }
   
  /**
   * Updates actions. Action manager asks each global action and each action of the
   * active document template for its current state; actions of other templates are disabled.
   */
  public synchronized void updateActions() { 
     for( IAction action : m_actionList )
       try {
         action.testAction();
       } 
       catch( Throwable t ) {
         t.printStackTrace();
       }   
     FApplication app = FApplication.getApplication();
     FDocument doc = app.getActiveDocument(); 
     FDocTemplate activeDocTemplate = doc != null ? doc.getDocTemplate() : null;
     if( activeDocTemplate != null )
       for( IAction action : activeDocTemplate.getActions() ) {
           try {
             action.testAction();
           } 
           catch( Throwable t ) {
             t.printStackTrace();
           }
           // Marks the actions tested in this cycle so the loop below leaves them alone when a
           // template shares them.
           action.setCycleID(m_cycleID);   
       }
     for( FDocTemplate docTempl : app.getDocTemplateList() ) {
         // Actions of inactive templates are disabled unless they were already tested in this
         // cycle.
         if( docTempl != activeDocTemplate ) {
             for( IAction action : docTempl.getActions() ) 
                  if( action.getCycleID() != m_cycleID )
                      action.setEnabled(false);   
         } 
     }  
     FApplication.getApplication().processOnIdleEvent();
     fireOnIdleEvent();
     // Advancing the cycle makes the marks of this round stale for the next one.
     m_cycleID++;      
  }
   
  /**
   * Adds action manager listener.
   * @param l action manager listener
   */
  public void addActionManagerListener(IActionManagerListener l) {
      m_actionManagerListeners.add(l);
  }
   
  /**
   * Removes action manager listener
   * @param l action manager listener
   */
  public void removeActionManagerListener(IActionManagerListener l) {
      m_actionManagerListeners.remove(l);
  }
  
  /**
   * Fires onIdle event to all action manager listeners
   */
  public void fireOnIdleEvent() {
    for( IActionManagerListener aml : m_actionManagerListeners )
      aml.onIdle();
  }       
}
