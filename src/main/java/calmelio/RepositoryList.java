package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

/**
 * List of all known repositories.
 */
public final class RepositoryList implements Persistable {

	private static final File repositoriesFile = AppDirectories.resolve("repositories.xml");

	private static final Logger2 log = ServiceRegistry.getLogger("sm.repositories");

	private static final File passwordsFile = AppDirectories.resolve("passwords");

	/**
	 * Never returns null. If the vault cannot be opened the failure is recorded in the warnings
	 * and an empty vault is created at the same path.
	 */
	public static VaultStore loadPasswordStore(Set warnings) {
		warnAboutOldPasswords();
		VaultStore vault;
		try {
			vault = VaultStore.openVault(passwordsFile);
		} catch (IOException e) {
			Errors.quarantineFile(e, passwordsFile, log, warnings);
			vault = VaultStore.createVault(passwordsFile);
		}
		return vault;
	}

	/**
	 * Never returns null. Any load failure leaves an empty list backed by the given store.
	 */
	public static RepositoryList load(PreferenceStore store, Set warnings) {
		RepositoryList repositories = null;
		try {
			repositories = (RepositoryList) XmlDocumentIo.toXml(XmlDocumentIo
					.readFile(repositoriesFile), new RepositoryTypeRegistry(store), ReadOptions.getDefault());

		} catch (PreferenceException e) {
			Errors.quarantineFile(e, repositoriesFile, log, warnings);
		} catch (CvsException2 e) {
			Errors.quarantineFile(e, repositoriesFile, log, warnings);
		} catch (FileNotFoundException e) {
			Errors.reportMissingFile(e, repositoriesFile, log);
		} finally {
			if (repositories == null)
				repositories = new RepositoryList(store);
		}
		return repositories;
	}

	private final NotifyingList repositories = new NotifyingList();
	private final PreferenceStore keySource;
	private TreeNode2 lastUsedRepository;
	private final List sessionRepositories = new ArrayList();

	/**
	 * Creates an empty list of repositories.
	 */
	public RepositoryList(PreferenceStore keySource) {
		this.keySource = keySource;
	}

	public void setLastUsedRepository(TreeNode2 repository) {
		lastUsedRepository = repository;
	}

	public TreeNode2 getLastUsedRepository() {
		// Also covers a null or already removed repository, since neither is in the store.
		if (!repositories.contains(lastUsedRepository))
			return null;
		return lastUsedRepository;
	}

	/**
	 * Returns the modifieable store containing all repositories.
	 */
	public NotifyingList getRepositories() {
		return repositories;
	}

	/**
	 * Repositories are matched by location only; the first with an equal location wins.
	 */
	public TreeNode2 findMatching(TreeNode2 repository) {
		if (repository == null)
			return null;
		String location = repository.getLocation();
		for (Iterator it = getRepositories().iterator(); it.hasNext();) {
			TreeNode2 repo = (TreeNode2) it.next();
			if (Comparisons.equal(repo.getLocation(), location))
				return repo;
		}
		return null;
	}

	/**
	 * The repository that a working copy names, as this session knows it: the stored profile with
	 * its location, else the one first met in this session, which keeps the password entered for it
	 * until the program ends (it is not stored).
	 */
	public TreeNode2 resolve(TreeNode2 repository) {
		TreeNode2 known = findMatching(repository);
		if (known != null)
			return known;
		synchronized (sessionRepositories) {
			for (Iterator it = sessionRepositories.iterator(); it.hasNext();) {
				TreeNode2 repo = (TreeNode2) it.next();
				if (Comparisons.equal(repo.getLocation(), repository.getLocation()))
					return repo;
			}
			sessionRepositories.add(repository);
			return repository;
		}
	}

	/**
	 * Adding a repository whose location is already present keeps the stored one and returns it.
	 * Either way the result becomes the last used repository.
	 */
	public TreeNode2 addRepository(TreeNode2 repository) {
		TreeNode2 matching = findMatching(repository);
		if (matching == null) {
			getRepositories().add(repository);
			matching = repository;
		}
		setLastUsedRepository(matching);
		return matching;
	}

	/**
	 * Returns the repository with the given host name and host path.
	 * 
	 * @param hostName
	 *            may be <code>null</code>, in which case only a repository
	 *            with a <code>null</code> host name is returned
	 * @param hostPath
	 *            repository path on host
	 * @return repository with the given host name and path or <code>null</code>
	 *         if not found
	 */
	public TreeNode2 findRepository(String hostName, String hostPath) {
		for (Iterator it = repositories.iterator(); it.hasNext();) {
			TreeNode2 descriptor = (TreeNode2) it.next();
			// Only pserver connections are considered; null names or paths must match null exactly.
			if (descriptor.getRepositoryRoot() == ServerType.PSERVER && Comparisons.equal(hostName, descriptor.getHost())
					&& Comparisons.equal(hostPath, descriptor.getPath())) {
				return descriptor;
			}
		}
		return null;
	}

	/**
	 * Saves the list of repositories to the repositories file
	 * {@link #repositoriesFile} together with the collected passwords.
	 * 
	 * @return <code>true</code> if saving succeeded, <code>false</code> otherwise
	 */
	public boolean save(VaultStore vault) {
		try {
			// Collecting must start before serialising, since the passwords are gathered while the
			// list is written. They are flushed only after the XML was written, so a failed write
			// leaves the password file untouched.
			vault.startCollecting();
			XmlDocumentIo.writeSafely(XmlDocumentIo.read(this, "CalmeLio-Repositories",
					new RepositoryTypeRegistry(vault)), repositoriesFile, "UTF-8");
			vault.flushCollected();
			return true;
		} catch (IOException e) {
			Preconditions.handleException(e);
		} catch (PreferenceException e) {
			Preconditions.handleException(e);
		} catch (NoSuchAlgorithmException e) {
			Preconditions.handleException(e);
		} catch (InvalidAlgorithmParameterException e) {
			Preconditions.handleException(e);
		} catch (InvalidKeyException e) {
			Preconditions.handleException(e);
		} catch (NoSuchPaddingException e) {
			Preconditions.handleException(e);
		} catch (InvalidKeySpecException e) {
			Preconditions.handleException(e);
		}
		return false;
	}

	/**
	 * Looks two levels below the parent of the settings directory, so settings of other
	 * installations are found as well.
	 */
	private static void warnAboutOldPasswords() {
		File baseDirectory = AppDirectories.getBaseDirectory().getParentFile();
		if (FileUtils2.hasSiblingNamed(FileUtils2.listFilesToDepth(baseDirectory, 2), "passwords.xml")) {
			CommandProvider
					.setDefaultName("Note: Older versions of CalmeLio have stored passwords just weakly scambled. Please consider to remove old 'passwords.xml' files from the CalmeLio settings directory\n\n     "
							+ baseDirectory + "\n\nand subdirectories.");
		}
	}

	@Override
	public void handleRequest(SettingsWriter request) throws PreferenceException {
		request.putOptionalList("repositoryList", getRepositories());
		request.putOptionalObject("recentlyUsedRepository", getLastUsedRepository());
	}

	@Override
	public void handleResponse(PreferenceAccess response) throws PreferenceException {
		// Entries may be repositories or value sources holding one. Anything else aborts loading.
		List proxyList = new ArrayList();
		response.getCollectionOrNull("repositoryList", proxyList);
		lastUsedRepository = (TreeNode2) response.getSerializableOrNull(
				"recentlyUsedRepository", (Persistable) null);
		Set have = new HashSet();
		// The stored list is replaced rather than merged with earlier content.
		getRepositories().clear();
		for (Iterator it = proxyList.iterator(); it.hasNext();) {
			Persistable object = (Persistable) it.next();
			TreeNode2 repo;
			if (object instanceof TreeNode2)
				repo = (TreeNode2) object;
			else if (object instanceof ValueSource)
				repo = ((ValueSource) object).get();
			else
				throw new PreferenceException("Unexpected object " + DebugUtils.dump(object));
			String location = repo.getLocationKey();
			// Repositories are unique by CVS location (method, user, host, port and path), as the
			// profile wizard checks them; the first occurrence wins and later duplicates are only
			// logged.
			if (have.contains(location))
				log.warn("Duplicate repository " + location + " is ignored.");
			else {
				getRepositories().add(repo);
				have.add(location);
			}
		}
	}
}
