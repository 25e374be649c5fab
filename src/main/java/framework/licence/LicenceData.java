package framework.licence;

import java.util.Date;

/**
 * Holds the verified fields of one licence: holder name, hex signature and expiry instant.
 */
class LicenceData
{
	public String user;
	public String signature;
	public Date expireDate;
}
