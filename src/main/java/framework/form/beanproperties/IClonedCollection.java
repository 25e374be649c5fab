/*
 * Collection that can map each cloned element back to its original.
 */
package framework.form.beanproperties;

import java.util.Collection;

interface IClonedCollection<E> extends Collection<E>{
    E getBeanFromClone(E clone);
    
    void addCloneMapping(E clone, E original);
}
