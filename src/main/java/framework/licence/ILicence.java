package framework.licence;

/**
 * Queries a licence for its holder, key, expiry state and the message to show once it has expired.
 */
public interface ILicence 
{
	public boolean loadLicence();

	public String getLicencedUser();

	public String getLicenceKey();

	public boolean isExpired();

	public String getExpireMessage();
}
