/*
 * Holds find-and-replace preferences: three flags and two recent-item lists. handleRequest writes
 * them under fixed keys, and handleResponse reads them back under the same keys.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

public class SearchHistoryOptions implements Persistable {
    private final RecentItems previousSearches = new RecentItems();
    private final RecentItems previousReplaces = new RecentItems();
    private boolean caseSensitive;
    private boolean backward;
    private boolean entireScope;

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isBackward() {
        return backward;
    }

    public void setBackward(boolean backward) {
        this.backward = backward;
    }

    public boolean isEntireScope() {
        return entireScope;
    }

    public void setEntireScope(boolean entireScope) {
        this.entireScope = entireScope;
    }

    /**
     * Callers get a read-only view, so changes must go through addPreviousSearch.
     */
    public List getPreviousSearches() {
        return Collections.unmodifiableList(previousSearches.getItems());
    }

    public List getPreviousReplaces() {
        return Collections.unmodifiableList(previousReplaces.getItems());
    }

    public void addPreviousSearch(String searchString, int maxLength) {
        previousSearches.add(searchString, maxLength);
    }

    public void addPreviousReplace(String replaceString, int maxLength) {
        previousReplaces.add(replaceString, maxLength);
    }

    /**
     * These key strings must match the ones in handleResponse, or saved values are never read
     * back.
     */
    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        previousSearches.writeTo("previousSearches", writer);
        previousReplaces.writeTo("previousReplaces", writer);
        writer.putBoolean("caseSensitive", caseSensitive);
        writer.putBoolean("backward", backward);
        writer.putBoolean("entireScope", entireScope);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        previousSearches.readFrom("previousSearches", access);
        previousReplaces.readFrom("previousReplaces", access);
        // Passing the field as the default keeps its current value when the key is absent.
        caseSensitive = access.getBoolean("caseSensitive", caseSensitive);
        backward = access.getBoolean("backward", backward);
        entireScope = access.getBoolean("entireScope", entireScope);
    }
}
