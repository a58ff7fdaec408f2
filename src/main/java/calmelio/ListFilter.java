/*
 * Contract with two operations on a raw list: a yes-or-no test and an apply step.
 */
package calmelio;

import java.util.List;

public interface ListFilter
{
	boolean accepts(List list);

	void apply(List list);
}
