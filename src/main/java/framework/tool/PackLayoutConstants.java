/*
 * Alignment codes, stretch constraint strings for Container.add, and axis codes used by
 * PackLayout.
 */
package framework.tool;

public interface PackLayoutConstants
{
	int CENTER 	= 0;
	int TOP		= 1;
	int BOTTOM 	= 2;
	int LEFT	= 3;
	int RIGHT 	= 4;

	String STRETCH_NONE = null;
	String STRETCH_X = "stretchx";
	String STRETCH_Y = "stretchy";
	String STRETCH_BOTH = "stretchboth";

	int X_AXIS 	= 0;
	int Y_AXIS	= 1;
}
