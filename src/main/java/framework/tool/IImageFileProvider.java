package framework.tool;

/**
 * Supplies the images that a JImageList shows, one after the other.
 */
public interface IImageFileProvider {
	public boolean hasNext();

	public JImageList.ImageDescriptor getNext();
}
