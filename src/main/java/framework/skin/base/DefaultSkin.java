/*
 * Supplies the base skin. loadSkin writes delegate class names for the framework's custom
 * components into the given defaults, reuses the look and feel's toolbar delegate, and sets a
 * background and date picker colours. getID and getName return fixed strings.
 */
package framework.skin.base;

import framework.skin.IFrameworkSkin;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class DefaultSkin implements IFrameworkSkin {
	
	public static String getID(){
		return "skin.default";
	}
	
	public static String getName(){
		return "Default skin";
	}
	
	/* (non-Javadoc)
	 * @see framework.skin.IFrameworkSkin#loadSkin(javax.swing.UIDefaults)
	 */
	@Override
	public void loadSkin(UIDefaults def){
		String packageName = "framework.skin.base.ui.";
		// ToolBarExUI gets whatever delegate class the current look and feel registers for
		// ToolBarUI.
		def.put("ToolBarExUI", def.get("ToolBarUI"));
		
		// These values are fully qualified delegate class names, and UIDefaults finds a
		// component's UI by looking up its UI class ID.
		def.put("ToolBarContainerUI", packageName + "DefaultToolBarContainerUI");
		def.put("DockBarTitleBarUI", packageName + "DefaultDockBarTitleBarUI");
		def.put("TaskPaneUI", packageName + "DefaultTaskPaneUI");
		def.put("CollapsiblePaneUI", packageName + "DefaultCollapsiblePaneUI");
		def.put("DatePickerUI", packageName + "DefaultDatePickerUI");
		def.put("DropDownButtonUI", packageName + "DefaultDropDownButtonUI");
		//skin background
		def.put("skin.background", def.getColor("Panel.background"));
		def.put("TaskPane.background", new ColorUIResource(Color.WHITE));
		
		def.put("DatePicker.background",ColorUIResource.WHITE);
		def.put("DatePicker.foreground",ColorUIResource.BLACK);
		def.put("DatePicker.titleBackground",ColorUIResource.BLUE);
		def.put("DatePicker.titleForeground",ColorUIResource.WHITE);
		def.put("DatePicker.headerForeground",ColorUIResource.GRAY);
		def.put("DatePicker.selectedDateForeground",ColorUIResource.BLACK);
		def.put("DatePicker.selectedDateBackground",ColorUIResource.LIGHT_GRAY);
		def.put("DatePicker.outsideDateForeground",ColorUIResource.LIGHT_GRAY);
		def.put("DatePicker.currentDateBorderColor",ColorUIResource.RED);
		def.put("DatePicker.currentDateForeground",ColorUIResource.BLUE);
	}	
}
