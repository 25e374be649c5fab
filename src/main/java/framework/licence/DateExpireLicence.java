/*
 * Reads a signed licence file, verifies its DSA signature against a public key, and caches the
 * user, expiry date and signature hex. Every public query calls readLicence first, so the first
 * query loads the file and later ones reuse the cache. A failed read or verification leaves the
 * cache empty, so the next query tries again. With no verified data, isExpired reports true and
 * the key and user getters return null.
 */
package framework.licence;

import framework.util.FUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;

public class DateExpireLicence implements ILicence
{
	private String m_expireMessage;
	private URL m_pubKeyUrl;
	private URL m_licenceUrl;
	private LicenceData m_licenceData = null;
	
	public DateExpireLicence( URL pubKeyUrl, URL licenceUrl, String expireMessage ) 
	{
		m_pubKeyUrl = pubKeyUrl;
		m_licenceUrl = licenceUrl;
		m_expireMessage = expireMessage;
	}
	
	public String getExpireMessage()
	{
		return m_expireMessage;
	}
	
	public String getLicenceKey()
	{
		readLicence();
		return (m_licenceData != null) ? m_licenceData.signature : null;
	}
	
	public String getLicencedUser() 
	{
		readLicence();
		return (m_licenceData != null) ? m_licenceData.user : null;
	}

	public boolean isExpired() 
	{
		readLicence();
		if ( m_licenceData != null )
		{
			Date date = new Date();
			// Expired only strictly after the stored instant, which is midnight at the start of
			// the expiry day in local time.
			return date.after( m_licenceData.expireDate ); // Licence expired
		}
		else
			return true;
	}

	public boolean loadLicence() 
	{
		readLicence();
		return (m_licenceData != null) ? true : false;
	}
	
	private void readLicence()
	{
		if ( m_licenceData != null )
			return;
		
		try
		{
			LicenceData data = new LicenceData();

			byte[] bytes = readFile( m_licenceUrl );
			// Layout is one unsigned length byte, that many user bytes, then day, month and year
			// bytes, then the signature to the end; with userLen 3, day sits at index 4 and the
			// signature starts at index 7.
			int userLen = bytes[0] & 0xff;
			data.user = new String(bytes, 1, userLen);
			byte day = bytes[userLen+1];
			byte month = bytes[userLen+2];
			byte year = bytes[userLen+3];
			int signatureOffs = userLen+4;
			int signatureLen = bytes.length - userLen - 4;
			
			// Load public key
			PublicKey pubKey = readPublicKey( m_pubKeyUrl );

			// Verify signature and data
			Signature dsa = Signature.getInstance("SHA1withDSA", "SUN"); 
			// The signed content is the encoded public key, the user bytes, then year, month and
			// day in that order; whoever produces the file must sign the same sequence.
			dsa.initVerify( pubKey );
		    dsa.update( pubKey.getEncoded() );
			// getBytes and the String constructor above both use the platform default charset.
			dsa.update( data.user.getBytes() );
			dsa.update( year );
			dsa.update( month );
			dsa.update( day );
			if ( dsa.verify( bytes, signatureOffs, signatureLen ) )
			{
				Calendar c = Calendar.getInstance();
				// The year byte is read unsigned and added to 2000; the month goes straight to
				// Calendar, which counts months from zero, so a stored 0 means January.
				c.set( 2000+(year&0xff), (month&0xff), (day&0xff), 0, 0, 0 );
				c.set( Calendar.MILLISECOND, 0 );
				data.expireDate = c.getTime();
				data.signature = FUtil.bytes2Hex(bytes, signatureOffs, signatureLen);	
				
				// The cache is filled only after the signature verifies, so a bad signature leaves
				// the licence reported as expired.
				m_licenceData = data;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	static PublicKey readPublicKey( URL keyUrl )
	{
		try
		{
			byte[] bytes = readFile( keyUrl );
			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(bytes);
			// The key file must hold an X.509-encoded DSA public key; on any failure the method
			// prints the trace and returns null.
			KeyFactory keyFactory = KeyFactory.getInstance("DSA", "SUN");
			return keyFactory.generatePublic(pubKeySpec);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}
	
	static byte[] readFile( URL url ) throws IOException
	{
		InputStream in = url.openStream();
		byte[] buffer = new byte[1024];
		int count;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		// Reads until read returns -1, holding the whole content in memory.
		while ( ( count = in.read( buffer ) ) >= 0 )
			out.write( buffer, 0, count );
		in.close();
		
		return out.toByteArray();
	}
}
