/*
 * Panel subclass that adds nothing beyond calling its superclass's no-argument constructor.
 */
package calmelio;

public class BasicContainer extends AbstractPanel {

	public BasicContainer() {
		super();
	}

}
