package calmelio;

/**
 * Treats an IndexedValueSource as rows: the count is its height and each value is its text.
 */
public class RowAccessor implements IndexedValues {

    @Override
    public int getCount(IndexedValueSource tableModel) {
        return tableModel.getHeight();
    }

    @Override
    public Object valueAt(IndexedValueSource model, int index) throws ProcessingException {
        return model.getText(index);
    }
}
