/*
 * Callback that fills a form's top-level group; it inherits the layout constants.
 */
package framework.form;

import framework.tool.PackLayoutConstants;

public interface IFormBuilder extends PackLayoutConstants
{
	public void buildForm (IFormUIGroup group);
}
