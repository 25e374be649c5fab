package framework;

import java.io.File;

public class DefaultDocTypeMatcher implements IDocTypeMatcher {

	public int matchDocType( FDocTemplate dt, File file ) {
		IFileFilter[] ff = dt.getUI().getFileFilters();
		if( ff == null || ff.length == 0 )
			return 0;
		// Any accepting filter gives score 5; no filters or no match gives 0.
		for( int i = 0 ; i < ff.length ; i++ )
			if( ff[i].accept( file ) )
				return 5;
		return 0;
	}

}
