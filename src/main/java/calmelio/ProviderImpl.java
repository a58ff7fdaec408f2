/*
 * CreatorFactory that returns a new ConflictSolverSettings on each create call.
 */
package calmelio;

final class ProviderImpl implements CreatorFactory {
    ProviderImpl() {
    }

    @Override
    public Persistable create() {
        return new ConflictSolverSettings();
    }
}
