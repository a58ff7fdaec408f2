/*
 * Right-aligned renderer base that skips null values, returning null, and formats every other
 * value without regard to its index.
 */
package calmelio;

public abstract class DisplayFormatter extends AbstractStringRenderer {

	protected DisplayFormatter(String name) {
		super(TextAlign.RIGHT, name);
	}

	protected final String formatValue(Object value, int index) {
		return value == null?null:this.formatValue(value);
	}
}
