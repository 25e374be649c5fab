package framework;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FDocTemplateGroup {

    /**
     * Registry of groups keyed by id, shared by the whole process; a group is created on first
     * lookup and never removed, so getGroup with the same id always returns the same instance.
     */
    private static Map<String, FDocTemplateGroup> m_groups = new HashMap<String, FDocTemplateGroup>();
    
    private String m_name;
    
    public static FDocTemplateGroup getGroup(String id) {
        return getGroup(id, id);
    }
    
    /**
     * The name is used only when the id is first seen; later calls with the same id and a
     * different name return the existing group unchanged.
     */
    public static FDocTemplateGroup getGroup(String id, String name) {
        FDocTemplateGroup group = m_groups.get(id);
        if (group == null) {
             group = new FDocTemplateGroup(name);
             m_groups.put(id, group);
        }
        return group;
    }
    
    private FDocTemplateGroup(String name) {
        m_name = name;
    }
    
    public String getName() {
        return m_name;
    }
    
    public FDocTemplate[] getDocTemplates() {
        return FApplication.getApplication().getDocTemplatesByGroup(this);
    }
    
    public static int getGroupCount() {
        return m_groups.size();
    }
    
    /**
     * Returns all the groups but general always first followed by the others ordered
     * by name.
     */
    public static FDocTemplateGroup[] getAllGroups() {
        // The array is sized to the current group count and reused for the result, so its length
        // equals the number of groups whether or not the default group is among them.
        FDocTemplateGroup groups[] = m_groups.values().toArray(
                new FDocTemplateGroup[getGroupCount()]);
        boolean bHasGeneral = false;
        TreeMap<String, FDocTemplateGroup> tm = new TreeMap<String, FDocTemplateGroup>();
        for (int ii = 0; ii < groups.length; ii++) {
            if (groups[ii] != FDocTemplate.m_defaultGroup) {
                // Groups sharing the same name are kept apart by appending the slot index to the
                // key, so every slot in the returned array is filled.
                tm.put(groups[ii].getName() + '\u0000' + ii, groups[ii]);
            } else {
                bHasGeneral = true;
            }
        }
        
        int ii = 0;
        if (bHasGeneral) {
            groups[0] = FDocTemplate.m_defaultGroup;
            ii = 1;
        }
        
        for (FDocTemplateGroup g : tm.values()) {
            groups[ii++] = g;
        }

        return groups;
    }
}
