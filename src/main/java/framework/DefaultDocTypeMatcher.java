package framework;

import java.io.File;

public class DefaultDocTypeMatcher implements IDocTypeMatcher {

	public int matchDocType( FDocTemplate dt, File file ) {
		IFileFilter[] ff = dt.getUI().getFileFilters();
		if( ff == null || ff.length == 0 )
			return IDocTypeMatcher.NO_MATCH;
		// Any accepting filter gives FILE_EXTENSION_MATCH; no filters or no match gives NO_MATCH.
		for( int i = 0 ; i < ff.length ; i++ )
			if( ff[i].accept( file ) )
				return IDocTypeMatcher.FILE_EXTENSION_MATCH;
		return IDocTypeMatcher.NO_MATCH;
	}

}
