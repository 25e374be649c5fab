package framework.ui;

import java.awt.Component;

/**
 * 
 * Interface used to create a compoent decorator
 *
 */
public interface IComponentDecorator {

	/**
	 * Create a UI decorator using the <code>source</code> component
	 * 
	 * @param source the source component
	 * @return the created UI decorator
	 */
	Component createDecorator(Component source);
}
