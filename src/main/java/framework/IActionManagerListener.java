/*
 * Listener with a single callback, onIdle, taking no arguments.
 */
package framework;

public interface IActionManagerListener
{
    void onIdle();
}
