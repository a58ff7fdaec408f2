package calmelio;

/**
 * Exposes a model's first-side count and per-index value as indexed values.
 */
public class LineAccessor implements IndexedValues {
    @Override
    public int getCount(IndexedValueSource model) {
        // The count is the model's width.
        return model.getWidth();
    }

    @Override
    public Object valueAt(IndexedValueSource model, int index) throws ProcessingException {
        return model.getValue(index);
    }
}
