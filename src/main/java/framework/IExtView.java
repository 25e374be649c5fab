package framework;

/**
 * It is the base declaration for extended views that want to be declared
 * also as activeDocumentViews: this becomes useful when declaration
 * of an adapter has to be redone in a way to be as much as possible
 * "class-agnostic". 
 * 
 *
 */
public interface IExtView extends IView
{
}
