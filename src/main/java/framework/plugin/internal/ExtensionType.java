/*
 * Keeps the ordered list of extension objects registered under one extension type, each with a
 * description. The constructor accepts only descriptors whose extension class is an interface,
 * addExtension accepts only objects that implement it, and getExtensions returns an array typed
 * with that interface.
 */
package framework.plugin.internal;

import framework.plugin.IExtensionTypeDescriptor;
import framework.plugin.exception.ExtensionPointException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// the class implements extensions of an ExtensionPoint
public class ExtensionType
{
	private static class ExtensionData
	{
		private Object extension;
		private String description;

		public ExtensionData(Object extension, String description)
		{
			this.extension = extension;
			this.description = description;
		}

		public Object getExtension()
		{
			return extension;
		}

		public String getDescription()
		{
			return description;
		}
	}

	private List<ExtensionData> m_extensionDatas = new ArrayList<ExtensionData>();
	private IExtensionTypeDescriptor m_descriptor;

	public ExtensionType(IExtensionTypeDescriptor descr)
			throws ExtensionPointException
	{
		if (!descr.getExtensionInterface().isInterface())
			throw new ExtensionPointException(
					"Class returned by IExtensionTypeDescriptor.getExtensionInterface must be an interface");
		m_descriptor = descr;
	}

	public String getId()
	{
		return m_descriptor.getId();
	}

	public void addExtension(Object extension, String description)
			throws ExtensionPointException
	{
		// isInstance returns false for null, so a null extension is rejected with
		// ExtensionPointException as well.
		if (!m_descriptor.getExtensionInterface().isInstance(extension))
			throw new ExtensionPointException(
					"The extension doesn't implement the correct interface. Extension type id: "
					+ m_descriptor.getId());
		m_extensionDatas.add(new ExtensionData(extension, description));
	}

	public Object[] getExtensions()
	{
		// The array's runtime component type is the extension interface, so callers may cast the
		// result to an array of that interface; an empty list gives a zero-length array.
		Object[] ret = (Object[]) Array.newInstance(m_descriptor
				.getExtensionInterface(), m_extensionDatas.size());
		int index = 0;
		for (ExtensionData ed : m_extensionDatas)
			ret[index++] = ed.getExtension();
		return ret;
	}

	public int getExtensionCount()
	{
		return m_extensionDatas.size();
	}

	public String getExtensionDescription(int index)
	{
		return m_extensionDatas.get(index).getDescription();
	}

	public Object getExtension(int index)
	{
		return m_extensionDatas.get(index).getExtension();
	}

	public void removeExtension(Object ext)
	{
		for (Iterator<ExtensionData> i = m_extensionDatas.iterator(); i
				.hasNext();)
		{
			Object test = i.next().getExtension();
			// Extensions are matched by identity, not equals, and only the first matching entry is
			// removed; an unknown object is ignored.
			if (test == ext)
			{
				i.remove();
				break;
			}
		}
	}
}
