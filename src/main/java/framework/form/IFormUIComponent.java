/*
 * Any element placed in a form; it exposes its AWT component and inherits the layout constants.
 */
package framework.form;

import framework.tool.PackLayoutConstants;

import java.awt.Component;

public interface IFormUIComponent extends PackLayoutConstants
{
	public Component getComponent();
}
