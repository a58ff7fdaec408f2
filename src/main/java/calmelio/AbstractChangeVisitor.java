/*
 * Walks a tree of Persistable objects through the SettingsWriter callbacks and reports each
 * non-null object value to applyChange. Booleans, ints, longs, strings and plain lists are
 * ignored. Objects from putObject are reported and then walked by handing this visitor back to
 * their handleRequest. References from putOptionalObject are only reported. Items of an optional
 * list go through visitChange with objectType, so they are walked as well.
 */
package calmelio;

import java.util.Collection;

public abstract class AbstractChangeVisitor extends ForwardingProperties implements SettingsWriter {

    protected AbstractChangeVisitor(EmptyMarker2 p) {
        super(p);
    }

    /**
     * putObject passes objectType and putOptionalObject passes referenceType; visitChange passes
     * whatever kind its caller gives.
     */
    protected abstract void applyChange(Persistable obj, SyncListener cType) throws RetryCounter;

    @Override
    public void putBoxedBoolean(String key, Boolean p) { /*nothing*/ }


    @Override
    public void putBoolean(String key, boolean p) {
        //nothing
    }

    @Override
    public void putBoxedInt(String key, Integer p) { /*nothing*/ }


    @Override
    public void putInt(String key, int p) {
        //nothing
    }

    @Override
    public void putBoxedLong(String key, Long p) { /*nothing*/ }

    @Override
    public void putLong(String key, long p) {
        //nothing
    }

    @Override
    public void putString(String key, String p) {
        //nothing
    }

    @Override
    public void putOptionalList(String key, Collection p) throws PreferenceException {
        if (p == null) {
            return;
        }
        for (Object o : p) {
            // The key is dropped. Each item must be a Persistable or the cast throws
            // ClassCastException; null items are skipped by visitChange.
            visitChange("", (Persistable) o, JavaTypes.objectType);
        }
    }

    @Override
    public void putList(String key, Collection p) {
        //nothing
    }
    
    @Override
    public void putObject(String key, Persistable p) throws PreferenceException {
        if (p == null) {
            return;
        }
        applyChange(p, JavaTypes.objectType);
        
        // go down into the tree
        p.handleRequest(this);
    }

    @Override
    public void putOptionalObject(String key, Persistable q) throws PreferenceException {
        if (q == null) {
            return;
        }
        // A reference is reported but not descended into.
        applyChange(q, JavaTypes.referenceType);
    }


    public void visitChange(String key, Persistable p, SyncListener cType) throws PreferenceException {
        if (p == null) {
            return;
        }
        applyChange(p, cType);
        
        // only basic changes go down into the tree
        if (JavaTypes.objectType == cType) {
            // The test is by identity, so only the exact objectType instance leads to a walk of
            // the object's children.
            p.handleRequest(this);
        }
    }

}
