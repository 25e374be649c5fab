/*
 * Each node stands for one plugin in a depth-first walk over plugin dependencies, which decides
 * which plugins can be resolved and in what order. explore marks a node as explored and visits
 * each unexplored dependency with itself as the parent. It appends the node to the result only
 * after its dependencies, so dependencies come before their dependents. A missing dependency, an
 * explored bad dependency, or a dependency that is an ancestor on the current path marks the node
 * and its whole parent chain as bad.
 */
package framework.plugin.internal;

import framework.plugin.IPluginDependence;

import java.util.List;
import java.util.Map;

class DependenceNode
{
    private PluginDescriptor m_pd;
    private DependenceNode m_parent = null;
    private boolean m_bExplored = false;
    private boolean m_bBad = false;
    
    public DependenceNode(PluginDescriptor pd)
    {
        m_pd = pd;
    }
    
    public boolean isExplored()
    {
        return m_bExplored;
    }
    
    public void setExplored() { m_bExplored = true; }
    
    public boolean isBad()
    {
        return m_bBad;
    }
    
    public void setBad() { m_bBad = true; }
    
    public PluginDescriptor getPluginDescriptor()
    {
        return m_pd;
    }
    
    public void explore(DependenceNode parent, Map<String,DependenceNode> nodesByID, 
            List<DependenceNode> exploreResult)
    {
        m_parent = parent;
        setExplored();
        
        IPluginDependence [] dependencies = m_pd.getDependencies();
        if (dependencies.length > 0)
        {
            for (int ii = 0; ii < dependencies.length; ii++)
            {
                String childPluginID = dependencies[ii].getPluginID();
                
                DependenceNode childNode = nodesByID.get(childPluginID);
                
                // Example: A depends on B and B depends on A. Exploring A visits B with A as
                // parent; B finds A already explored and finds it is its parent, so B and then A
                // are set bad.
                if (childNode == null) // Cannot go ahead - dependency not found.
                {
                    setBadThisAndAllParents();
                }
                else if (childNode.isExplored())
                {
                    if (childNode.isBad()) // cannot go ahead - children is BAD
                    {
                        setBadThisAndAllParents();
                    }
                    else if (isParent(childNode)) // not good - circular dependency with parent
                    {
                        setBadThisAndAllParents();
                    }
                }
                else // child doesn't know what to do yet.. explore
                {
                    childNode.explore(this, nodesByID, exploreResult);
                }
            }
        }
        
        // Bad nodes are appended as well, so callers must check isBad on the result.
        exploreResult.add(this);
    }
    
    private void setBadThisAndAllParents()
    {
        if (m_parent != null )
        {
            m_parent.setBadThisAndAllParents();
        }
        
        setBad();
    }
    
    private boolean isParent(DependenceNode node)
    {
        if (m_parent == null) return false;
        
        if (node == m_parent) return true;
        else return m_parent.isParent(node);
    }
}
