package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for each registered key, its node, info and map, in registration order.
 */
public class ResultRegistry {
    private final List order = new ArrayList();
    private final Map nodes = new HashMap();
    private final Map infos = new HashMap();
    private final HashMap maps = new HashMap();

    public void register(KeyStrokeMap key, MenuGroup node, ItemFormatter2 info, Map map) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(node);
        Preconditions.checkNotNull(info);
        Preconditions.checkNotNull(map);
        
        // Registering a key twice lists it twice in order, while the maps keep only the latest
        // values.
        order.add(key);
        nodes.put(key, node);
        infos.put(key, info);
        maps.put(key, map);
    }
    
    /**
     * Lists all registered keys.
     * 
     * @return all keys.
     */
    public List getKeys() {
        // A read-only view. Later registrations show up in it.
        return Collections.unmodifiableList(order);
    }
    
    /**
     * Retrieves the node for a specified key.
     * 
     * @param key the key to look for.
     * @return the node.
     */
    public MenuGroup getNode(ActionHandler5 key) {
        // Returns null for a key that was never registered.
        return (MenuGroup) nodes.get(key);
    }

    /**
     * Retrieves the info for a specified key.
     * 
     * @param key the key to look for.
     * @return the info.
     */
    public ItemFormatter2 getInfo(ActionHandler5 key) {
        return (ItemFormatter2) infos.get(key);
    }
    
    /**
     * gets the map.
     * 
     * @param key the key to look for.
     * @return the map.
     */
    public Map getMap(ActionHandler5 key) {
        return (Map) maps.get(key);
    }
}
