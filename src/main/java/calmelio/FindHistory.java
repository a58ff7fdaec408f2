/*
 * Keeps at most ten find patterns, most recent first, along with a regular-expression flag. Both
 * are written in handleRequest and read in handleResponse. createConfiguration registers the class
 * under the name "FindObjectConfiguration" with its factory.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A history of old find patterns.
 */
public class FindHistory implements Persistable
{
	public static SettingsProvider createConfiguration()
	{
		TypeRegistry retval = new TypeRegistry();
		retval.registerClass("FindObjectConfiguration", FindHistory.class, new FindHistoryFactory());
		return retval;
	}
	
	/**
	 * Raw list of pattern strings. Index 0 is the most recently used pattern.
	 */
	private final List patterns = new ArrayList();
	private boolean regularExpressions;

	public List getPatterns(){
		return Collections.unmodifiableList(patterns);
	}

	public boolean isRegularExpressions(){
		return regularExpressions;
	}
	
	public void setRegularExpressions(boolean value){
		regularExpressions = value;
	}
	
	/**
	 * Add the <code>pattern</code> as the most recently used.
	 * Existing occurrences will be removed.
	 */
	public void addPattern(String pattern){
		// Removing first moves a repeated pattern to the front instead of duplicating it. For
		// example, [b, a] plus a gives [a, b].
		removePattern(pattern);
		patterns.add(0, pattern);
		
		// Drops the oldest entries from the end until ten remain.
		while (patterns.size() > 10)
			patterns.remove(patterns.size() - 1);
	}
	
	public void removePattern(String pattern){
		// List.remove(Object) deletes only the first equal element and returns whether it found
		// one, so the loop repeats until every copy is gone.
		while (patterns.remove(pattern))
			;
	}
	
	@Override
	public void handleRequest(SettingsWriter preferences) throws PreferenceException
	{
		preferences.putList("patterns", patterns);
		preferences.putBoolean("regularExpressions", regularExpressions);
	}

	@Override
	public void handleResponse(PreferenceAccess preferences) throws PreferenceException
	{
		preferences.getCollection("patterns", patterns);
		regularExpressions = preferences.getBoolean("regularExpressions", regularExpressions);
	}
}
