/*
 * Adapts a ListProvider to ObjectListProvider by forwarding findAll to listOf with the same type
 * argument.
 */
package calmelio;

import java.util.List;

public final class ListProvider2 implements ObjectListProvider {

	private final ListProvider provider;

	public ListProvider2(final ListProvider provider) {
			this.provider = provider;
	}

	@Override
	public List findAll(final Object type) {
		return provider.listOf(type);
	}

}
