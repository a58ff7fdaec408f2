/*
 * Factory that returns a new HttpProxySettings instance on every call.
 */
package calmelio;

final class ElementFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		return new HttpProxySettings();
	}

}
