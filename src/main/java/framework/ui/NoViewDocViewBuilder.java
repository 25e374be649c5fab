package framework.ui;

import framework.FDocument;

/**
 * IDocViewDescriptor implementation used when there will be no view builder 
 * or when there is no linkage of IViewContainer 
 */
public class NoViewDocViewBuilder
    implements IDocViewDescriptor 
{
	@Override
    public int getDocViewType()
	{
		return IDocViewDescriptor.NO_VIEW_TYPE;
	}

	@Override
    public IViewFactory[] getViewFactories()
	{
		// An empty array rather than null, so callers can test the length directly.
		return new IViewFactory[0];
	}

	@Override
    public IDocViewUIContainer createDocumentUIContainer(FDocument newDoc)
	{
		// Null container plus NO_VIEW_TYPE means managers create no document UI at all.
		return null;
	}

}
