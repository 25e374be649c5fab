/*
 * Holds one process-wide licence slot: getInstance creates the manager on first use, and callers
 * install and read an ILicence through it. getLicence returns null until setLicence is called.
 */
package framework.licence;

public class LicenceManager
{
	private static LicenceManager m_instance = null;
	
	public static LicenceManager getInstance()
	{
		if ( m_instance == null )
			m_instance = new LicenceManager();
		return m_instance;
	}
	
	private ILicence m_licence = null;
	
	protected LicenceManager()
	{
	}
	
	public ILicence getLicence()
	{
		return m_licence;
	}
	
	public void setLicence( ILicence licence )
	{
		m_licence = licence;
	}
}
