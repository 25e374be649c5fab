/*
 * Licence that always loads and never expires, returning fixed placeholder texts for the user and
 * key and an empty expire message.
 */
package framework.licence;

public class NoLicence implements ILicence
{
	public String getLicencedUser() {
		return "No user";
	}

	public boolean isExpired() {
		return false;
	}

	public boolean loadLicence() {
		return true;
	}

	public String getExpireMessage() {
		return "";
	}

	public String getLicenceKey() {
		return "Free licence";
	}
}
