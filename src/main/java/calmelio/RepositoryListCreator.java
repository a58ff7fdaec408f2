/*
 * Creates a new RepositoryList bound to the stored preference store each time create is called.
 */
package calmelio;

class RepositoryListCreator implements CreatorFactory {

    final RepositoryTypeRegistry services;
    final PreferenceStore request;

    RepositoryListCreator(RepositoryTypeRegistry services, PreferenceStore request){
        this.services = services;
        this.request = request;
    }

    @Override
    public Persistable create() {
        return new RepositoryList(request);
    }
}
