package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

import java.util.Calendar;

public class CalendarRegIO implements IRegistryIO {
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		// Stored as epoch milliseconds in a long.
		manager.putLong(section, key, ((Calendar)value).getTimeInMillis());	
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		Calendar c = Calendar.getInstance();
		// The default is a Calendar, as declared in Options. A stored or default time of 0 leaves
		// the current time in place.
		long time = manager.getLong(section, key, defValue == null ? 0 : ((Calendar)defValue).getTimeInMillis());
		if (time != 0)
			c.setTimeInMillis(time);
		return c;
	}
}
