/*
 * Gives a skin's display name and the class name used to load it.
 */
package framework.skin;

public abstract interface ISkinInfo {
	public abstract String getSkinName();

	public abstract String getSkinClassName();
}
