package calmelio;

/**
 * Exposes a model's count and per-index text as indexed values.
 */
public class RowAccessor implements IndexedValues {

    @Override
    public int indexOf(IndexedValueSource tableModel) {
        return tableModel.getCount();
    }

    @Override
    public Object valueAt(IndexedValueSource model, int index) throws ValueException {
        return model.getText(index);
    }
}
