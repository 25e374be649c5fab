/*
 * Process-wide registry of extension points keyed by ID, with two reverse indexes from
 * extension-type interfaces and service interfaces to the points that declare them.
 * createExtensionPoint wraps a descriptor in an ExtensionPoint and enters it in all three maps,
 * and removeExtensionPoint takes it out of all three. The find methods resolve an interface to the
 * single point that declares it.
 */
package framework.plugin;

import framework.plugin.exception.ExtensionPointException;
import framework.plugin.internal.ExtensionPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages all IExtensionPoint objects created at runtime. 
 */
public class ExtensionPointManager {
  private static ExtensionPointManager m_instance = null;
  
  public static ExtensionPointManager getInstance() {
    if (m_instance == null) {
      m_instance = new ExtensionPointManager();
    }
    return m_instance;
  }
  
  /**
   * Extension point ID to its point; IDs are unique here.
   */
  private Map<String, IExtensionPoint> m_extPoints = new HashMap<String, IExtensionPoint>();
  /**
   * Extension-type interface to every point declaring it, in creation order.
   */
  private Map<Class<?>, List<IExtensionPoint>> m_extTypeMap = new HashMap<Class<?>, List<IExtensionPoint>>(); 
  /**
   * Service interface to every point declaring it, in creation order.
   */
  private Map<Class<?>, List<IExtensionPoint>> m_serviceMap = new HashMap<Class<?>, List<IExtensionPoint>>();
  
  private ExtensionPointManager() {
  }
  
  public IExtensionPoint createExtensionPoint(IExtensionPointDescriptor epd) throws ExtensionPointException {
    // The duplicate ID is rejected before any map changes, so a failed creation leaves the
    // registry as it was.
    if (m_extPoints.get(epd.getId()) != null) {
      throw new ExtensionPointException("ExtensionPoint id duplicate:" + epd.getId()); //$NON-NLS-1$
    }
    ExtensionPoint extPt = new ExtensionPoint(epd);
    m_extPoints.put(epd.getId(), extPt);

    for (Class<?> i : extPt.getExtensionTypeInterfaces()) {
      List<IExtensionPoint> extPtList = m_extTypeMap.get(i);
      if (extPtList == null) {
        extPtList = new ArrayList<IExtensionPoint>();
        m_extTypeMap.put(i, extPtList);
      }
      // A second point declaring the same interface is appended here, which makes later lookups by
      // that interface throw.
      extPtList.add(extPt);
    }
    
    for (Class<?> i : extPt.getServiceInterfaces()) {
      List<IExtensionPoint> serviceList = m_serviceMap.get(i);
      if (serviceList == null) {
        serviceList = new ArrayList<IExtensionPoint>();
        m_serviceMap.put(i, serviceList);
      }
      serviceList.add(extPt);
    }
    
    return extPt;
  }
  
  public IExtensionPoint getExtensionPoint(String extensionPointId) throws ExtensionPointException {
    // Throws rather than returning null for an unknown ID.
    ExtensionPoint extPt = (ExtensionPoint) m_extPoints.get(extensionPointId);
    if (extPt == null) {
      throw new ExtensionPointException("Extension point id not found:" + extensionPointId); //$NON-NLS-1$
    }
    return extPt;
  }
  
  public void removeExtensionPoint(String extensionPointId) throws ExtensionPointException {
    ExtensionPoint extPt = (ExtensionPoint) m_extPoints.remove(extensionPointId);
    if (extPt == null) {
      throw new ExtensionPointException("Extension point id not found:" + extensionPointId); //$NON-NLS-1$
    }

    // Matches by identity and leaves emptied lists in place as map keys.
    for (List<IExtensionPoint> extPtList : m_extTypeMap.values()) {
      for (Iterator<IExtensionPoint> i = extPtList.iterator(); i.hasNext(); ) {
        if (i.next() == extPt) i.remove();
      }
    }
    for (List<IExtensionPoint> extPtList : m_serviceMap.values()) {
      for (Iterator<IExtensionPoint> i = extPtList.iterator(); i.hasNext(); ) {
        if (i.next() == extPt) i.remove();
      }
    }

  }
  
  public IExtensionPoint findExtensionPointFromExtensionTypeInterface(Class<?> extensionInterface)
      throws ExtensionPointException {
    List<IExtensionPoint> extPtList = m_extTypeMap.get(extensionInterface);
    if (extPtList == null || extPtList.isEmpty()) {
      throw new ExtensionPointException("Extension point not found for extension type interface " + //$NON-NLS-1$
          extensionInterface.getName());
    }
    // The lookup fails unless exactly one point is registered. An empty list left by a removal
    // is treated as not found.
    if (extPtList.size() > 1) {
      throw new ExtensionPointException("More than one extension point found for extension " + //$NON-NLS-1$
          "type interface " + extensionInterface.getName()); //$NON-NLS-1$
    }
    return extPtList.get(0);
  }
  
  public IExtensionPoint findExtensionPointFromServiceInterface(Class<?> serviceInterface)
  throws ExtensionPointException {
    List<IExtensionPoint> extPtList = m_serviceMap.get(serviceInterface);
    if (extPtList == null || extPtList.isEmpty()) {
      throw new ExtensionPointException("Extension point not found for service interface " + //$NON-NLS-1$
          serviceInterface.getName());
    }
    // The same single-match rule as the extension-type lookup.
    if (extPtList.size() > 1) {
      throw new ExtensionPointException("More than one extension point found for service " + //$NON-NLS-1$
          "interface " + serviceInterface.getName()); //$NON-NLS-1$
    }
    return extPtList.get(0);
  }
}
