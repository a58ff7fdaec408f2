/*
 * Holds a ConfigurableTextField after applying an alignment to its text field and setting its
 * column count.
 */
package calmelio;

public class TargetHolder2 {
    private final ConfigurableTextField target;

    protected TargetHolder2(ConfigurableTextField field, int columns, TextAlign alignment) {
        Preconditions.checkNotNull(field);
        Preconditions.checkNotNull(alignment);

        target = field;
        alignment.setAlignment(field.getTextField());
        // Positive counts get one extra column, so 10 becomes 11; zero or a negative count becomes
        // 0.
        field.setColumnCount(columns > 0 ? columns + 1 : 0);
    }

    public final ConfigurableTextField getTarget() {
        return target;
    }
}
