/*
 * Assigns each repository location a small integer id and keeps the mapping in repositories.txt,
 * one "location<TAB>id" line per repository. The map is read lazily on the first getRepository
 * call and then cached; getRepository adds an unknown location with the lowest free id and
 * rewrites the file at once. save rewrites the file from the cached map and deletes the data
 * directories of locations outside the keep set.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * For each repository, remember a unique number. Store the information in
 * repositories.txt inside the data directory.
 */
final class RepositoryRegistry
{
    private static final Logger2 log = ServiceRegistry.getLogger("sm.meta.repositoryMap");

    private final File directory;

    /**
     * Null until load runs; save returns at once while it is null, so calling save before
     * getRepository writes nothing.
     */
    private Map repositories;



    /**
     * Create a new registry.
     * 
     * @param directory the data directory
     */
    public RepositoryRegistry(File directory)
    {
        Preconditions.checkNotNull(directory);
        this.directory = directory;
    }



    /**
     * Get a repository.
     * 
     * @param location the repository location (non-null)
     * @return the repository (never null)
     * @throws IOException on I/O errors.
     */
    public RevisionCache getRepository(RepositoryLocation2 location)
        throws IOException
    {
        // The directory is ensured before load, so the save below can always create the index file
        // in it.
        ensureDirectory();
        load();
        String key = location.getLocation();
        RevisionCache repository = (RevisionCache)repositories.get(key);
        if (repository == null)
        {
            repository = createRepository();
            repositories.put(key, repository);
            // Passing the map's own keys keeps every entry, so this save only rewrites the index
            // and deletes nothing.
            save(repositories.keySet());
        }
        return repository;
    }



    /**
     * Save the known repositories and remove the data of obsolete ones.
     * Repositories whose data could not be removed stay in the index.
     * 
     * @param repositoriesToKeep all known repositories
     * @throws IOException on I/O errors
     */
    public void save(Collection repositoriesToKeep)
        throws IOException
    {
        if (repositories == null)
        {
            return;
        }

        ensureDirectory();
        // FileWriter replaces the previous index as soon as it opens.
        PrintWriter out = new PrintWriter(new FileWriter(indexFile()));
        try
        {
            List keys = new ArrayList(repositories.keySet());
            // Sorted keys give the same file order on every save.
            Collections.sort(keys);
            for (Iterator it = keys.iterator(); it.hasNext();)
            {
                String key = (String)it.next();
                RevisionCache repository = (RevisionCache)repositories.get(key);
                Preconditions.checkNotNull(repository);

                // An obsolete repository loses its line once its directory is missing or deleted;
                // if deletion fails the line is still written so the data stays indexed. The
                // in-memory map keeps the entry either way.
                if (!repositoriesToKeep.contains(key))
                {
                    log.info("Removing obsolete repository " + key);
                    File dir = repository.getRevisionDir();
                    // The || short-circuits, so a missing directory counts as removed without a
                    // delete call.
                    if (!dir.exists() || FileUtils2.deleteRecursively(dir))
                    {
                        continue;
                    }
                    log.error("Could not remove repository " + key + " (" + dir + ")");
                }
                out.println(key + "\t" + repository.getRevision());
            }
        }
        finally
        {
            out.close();
        }
    }



    private void ensureDirectory()
        throws IOException
    {
        FileUtils2.ensureDirectory(directory);
    }



    private void load()
        throws IOException
    {
        // Loads once; later calls keep the in-memory map even if the file has changed on disk.
        if (repositories != null)
        {
            return;
        }

        repositories = new HashMap();
        File file = indexFile();
        // Without an index the map starts empty, and the first new repository creates the file.
        if (!file.exists())
        {
            return;
        }

        BufferedReader in = new BufferedReader(new FileReader(file));
        try
        {
            String line = in.readLine();
            while (line != null)
            {
                int pos = line.indexOf("\t");
                // A line without a tab aborts the load, but the partly filled map stays set, so
                // later calls do not read the file again.
                if (pos == -1)
                {
                    throw new IOException("Can't parse '" + file.getAbsolutePath() + "'.");
                }
                String key = line.substring(0, pos);
                // The key is everything before the first tab, unchanged; an id that is not a
                // decimal int makes parseInt throw NumberFormatException rather than IOException.
                int id = Integer.parseInt(StringUtil.trimToNull(line.substring(pos + 1)));
                repositories.put(key, new RevisionCache(id, directory));

                line = in.readLine();
            }
        }
        finally
        {
            in.close();
        }
    }



    private File indexFile()
    {
        return new File(directory, "repositories.txt");
    }



    private RevisionCache createRepository()
    {
        // Lowest free id: with ids 0, 1 and 3 in use the loop stops at 2; each check scans all
        // entries.
        int id = 0;
        while (isIdInUse(id))
        {
            ++id;
        }
        // Every cache gets the same data directory, and only the id tells them apart.
        return new RevisionCache(id, directory);
    }



    private boolean isIdInUse(int id)
    {
        for (Iterator it = repositories.values().iterator(); it.hasNext();)
        {
            RevisionCache repository = (RevisionCache)it.next();
            if (repository.getRevision() == id)
            {
                return true;
            }
        }
        return false;
    }

}
