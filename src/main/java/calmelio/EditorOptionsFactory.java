package calmelio;

/**
 * Produces fresh EditorOptions (settings.xml "TextActionSettings") on each call.
 */
final class EditorOptionsFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		return new EditorOptions();
	}

}
