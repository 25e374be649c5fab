/*
 * Mutable descriptor of an extension point: an ID, a description, and two ordered lists of service
 * and extension-type entries. One nested class serves as both kinds of entry. The getters hand out
 * arrays built from the lists, in the order the entries were added.
 */
package framework.plugin;

import java.util.ArrayList;
import java.util.List;

public class ExtensionPointDescriptor implements IExtensionPointDescriptor {
  /**
   * Both getExtensionInterface and getServiceInterface return the same interface class given at
   * construction.
   */
  private static class Descriptor implements IExtensionPointServiceDescriptor,
      IExtensionTypeDescriptor {
    private String m_id;
    private String m_description;
    private Class<?> m_interfaceType;
    
    public Descriptor(String id, String descr, Class<?> interfaceType) {
      m_id = id;
      m_description = descr;
      m_interfaceType = interfaceType;
    }

    @Override
    public Class<?> getExtensionInterface() {
      return m_interfaceType;
    }

    @Override
    public String getDescription() {
      return m_description;
    }

    @Override
    public String getId() {
      return m_id;
    }

    @Override
    public Class<?> getServiceInterface() {
      return m_interfaceType;
    }
  }
  
  private String m_id;
  private String m_description;
  private List<Descriptor> m_services = new ArrayList<Descriptor>();
  private List<Descriptor> m_extensions = new ArrayList<Descriptor>();
  
  public ExtensionPointDescriptor(String id) {
    this(id, ""); //$NON-NLS-1$
  }
  
  public ExtensionPointDescriptor(String id, String description) {
    m_id = id;
    m_description = description;
  }
  
  @Override
  public String getDescription() {
    return m_description;
  }

  @Override
  public IExtensionTypeDescriptor[] getExtensionTypeDescriptors() {
    return m_extensions.toArray(new IExtensionTypeDescriptor[m_extensions.size()]);
  }

  @Override
  public String getId() {
    return m_id;
  }

  @Override
  public IExtensionPointServiceDescriptor[] getServiceDescriptors() {
    return m_services.toArray(new IExtensionPointServiceDescriptor[m_services.size()]);
  }

  public void addServiceDescriptor(String serviceId, String description, Class<?> serviceInterface) {
    // Entries are appended without a duplicate check, so repeating an ID gives two entries.
    m_services.add(new Descriptor(serviceId, description, serviceInterface));
  }
  
  public void addExtensionTypeDescriptor(String extensionId, String description, Class<?> extensionInterface) {
    m_extensions.add(new Descriptor(extensionId, description, extensionInterface));
  }
}
