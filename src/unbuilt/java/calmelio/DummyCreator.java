package calmelio;

class DummyCreator implements CreatorFactory {
    @Override
    public Persistable create() throws CreateException {
        // Always fails; callers get a CreateException instead of an entry.
        throw new CreateException("Dummy creator");
    }
}
