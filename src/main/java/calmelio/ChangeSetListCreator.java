package calmelio;

/**
 * Produces a fresh ChangeSetList (type name "ChangeSets") on each call.
 */
final class ChangeSetListCreator implements CreatorFactory {

	@Override
	public Persistable create() {
		// A new list is built on every call, so no instance is handed out twice.
		return new ChangeSetList();
	}

}
