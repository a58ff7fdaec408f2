package calmelio;

/**
 * Reads history options and a count from the editor's action settings on every call; the count is
 * the maximum undo levels.
 */
public final class SearchHistorySource
implements ItemSource2 {

    private final EditorSettings settings;

    public SearchHistorySource(EditorSettings settings) {
        this.settings = Preconditions.checkNotNull(settings);
    }

    @Override
    public SearchHistoryOptions getItem() {
        return this.settings.getActionSettings().getExtras();
    }

    @Override
    public int getCount() {
        return this.settings.getActionSettings().getMaxUndoLevels();
    }
}
