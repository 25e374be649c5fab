/*
 * Stores a File as its path text and rebuilds it with the File string constructor.
 */
package framework.form.persisters;

import java.io.File;

public class FilePersister extends AbstractPersister<File> {

	protected File string2Object(String string) {
		return new File(string);
	}

	public Class<File> getValueType() {
		return File.class;
	}

}
