package calmelio;

@SuppressWarnings({"ClassWithoutLogger"})
public class ItemLabelConverter extends LabelingListCellRenderer {
    private final NameProvider labeler;

    public ItemLabelConverter(NameProvider labeler) {
        this.labeler = Preconditions.checkNotNull(labeler);
    }

    protected String format(ComparableKey value) {
        return labeler.getTitle(value);
    }

    @Override
    protected String getLabelText(Object value) {
        // The cast fails for any list value that is not a ComparableKey.
        return format((ComparableKey)value);
    }
}
