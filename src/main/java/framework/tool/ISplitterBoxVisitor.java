package framework.tool;

/**
 * Visits the boxes of a splitter structure.
 */
public interface ISplitterBoxVisitor {
	public void visitSplitterBoxLeaf(SplitterBoxLeaf leaf);

	public void visitSplitterBoxComposite(SplitterBoxComposite composite);

	public void visitRootSplitter(RootSplitter root);
}
