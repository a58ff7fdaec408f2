package calmelio;

/**
* Sets a text on a FilteredListPane when run.
*/
final class NamedTask extends TimedAction2 {
    private final FilteredListPane owner;
    private final String path;

    public NamedTask(FilteredListPane n, String comparator) {
        owner = n;
        path = comparator;
        // The text is also used as the task name.
        setName(comparator);
    }

    @Override
    public void run3() {
        owner.setText(path);
    }
}
