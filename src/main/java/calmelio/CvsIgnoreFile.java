/*
 * Holds the glob patterns of one .cvsignore file and tests file and directory names against them.
 * The shared global instance takes its location from the CVSIGNORE system property or falls back
 * to .cvsignore in the user's home, and forDirectory builds one instance per directory. Each
 * pattern is kept twice in the same order: as entered text, for saving and duplicate checks, and
 * as a compiled glob, for matching. Both are lowercased when StringUtils.caseInsensitive is set.
 * Nothing is read until load is called, and load replaces all patterns.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CvsIgnoreFile implements IgnoreFilter
{
	
	private static final Logger2 log =
			ServiceRegistry.getLogger("sm.cvsIgnore");


	private static final CvsIgnoreFile globalInstance;

	private static final IgnoreFilter nullIgnore =
			new AcceptNoneFilter();

		
		
	public static CvsIgnoreFile getGlobal() {
		return (globalInstance);
	}


	/**
	 @param	dir	REQUIRED
	*/
	public static CvsIgnoreFile forDirectory(File dir) {
		// The file need not exist; load reports whether its directory exists.
		return (new CvsIgnoreFile(
				new File(dir, ".cvsignore")));
	}
	
	
	public static IgnoreFilter getNullIgnore() {
		return nullIgnore;
	}


	/**
	 * Text exactly as added, which save writes back; compiled holds the matching GlobPattern for
	 * each entry at the same position.
	 */
	private final List patterns = new LinkedList();
	private final List compiled = new LinkedList();

	private final File file;


	static {
		
		File file = null;
		
		String property = System.getProperty(
				"CVSIGNORE", null);
		// A CVSIGNORE value that names a directory is logged and ignored, so the home-directory
		// file is used instead.
		if (property != null) {
			file = new File(property);
			if (file.isDirectory()) {
				file = null;
				log.fatal(
					"CVSIGNORE points to a directory " +
					property + " instead of a file");
			}
		}

		if (file == null) {
			file = new File(System.getProperty("user.home"),
					".cvsignore");
		}
			
		log.debug("Global .cvsignore file: " + file.getAbsolutePath());
		
		globalInstance = new CvsIgnoreFile(file);

	}
	
	
	private CvsIgnoreFile(File argFile) {

		this.file = Preconditions.checkNotNull(argFile);

	}
	
	
	public boolean rejectFile(Entry ne) {
		return (matches(ne.getName()));
	}

	
	public boolean rejectChange(CvsDirectory oy) {
		return (matches(oy.getName()));
	}

	
	/**
	 @see GlobPattern
	 @param	userPattern	IF zero length, <code>return</code>
	*/
	public void addPattern(String userPattern) {
		
		// Empty patterns, such as blank lines read by load, are skipped and never stored.
		if (userPattern.length() == 0) {
			return;
		}

		patterns.add(userPattern);
		
		String pattern = normalize(userPattern);

		compiled.add(new GlobPattern(pattern));


	}
	
	
	/**
		Tests whether the same pattern text was already added.
	*/
	public boolean containsPattern(String userPattern) {

		// Both sides are normalized, so under case-insensitive matching "*.O" and "*.o" count as
		// the same pattern.
		String comparePattern = normalize(userPattern);
		
		for (Iterator i = patterns.iterator(); i.hasNext(); ) {

			String testPattern = normalize((String) i.next());
			if (Comparisons.equal(testPattern, comparePattern)) {
				return (true);
			}
			
		}
		
		return (false);
	}


	/**
	 @see	GlobPattern
	 @param	userString	The file name to test against the patterns
	 @return	true => at least one pattern matches
	*/
	public boolean matches(String userString) {
		
		String compareString = normalize(userString);

		// The first matching pattern ends the search; with no patterns the result is false.
		for (Iterator i = compiled.iterator(); i.hasNext(); ) {
			PatternMatcher2 pattern = (PatternMatcher2) i.next();
			if (pattern.matches(compareString)) {
				return (true);
			}
		}
		
		return (false);

	}

	
	/**
	 @return	false => file could not be read && parent directory not found
	*/
	public boolean load() {
		
		// Clearing first means a failed read leaves no patterns, and a read error partway through
		// keeps only the lines read so far.
		compiled.clear();
		patterns.clear();
		
		BufferedReader in = null;
		try {
			FileReader streamIn = new FileReader(file);
			in = new BufferedReader(streamIn);

			for (String line = in.readLine(); line != null;
					line = in.readLine()) {
				addPattern(line);
			}

			return (true);
			
		} catch (FileNotFoundException x) {
			// fall through
		} catch (IOException x) {
			// fall through
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}

		// Reached only when reading failed. A missing file still counts as success if its
		// directory exists; for example, no .cvsignore in an existing home directory returns true.
		File parentDir = file.getParentFile();
		if (parentDir == null) {
			return false;
		} else {
			return parentDir.exists();
		}
		
	}

	
	/**
	   Write the patterns to the file.
	*/
	public void save(TextWriter writer)
			throws IOException {
		
		// Overwrites the file, and after each pattern writer decides what separator to write. The
		// explicit close lets write errors propagate; the second close in finally does nothing
		// then and only matters when an exception skipped the first.
		Writer out = null;

		try {
		
			out = new BufferedWriter(new FileWriter(file));
		
			for (Iterator i = patterns.iterator(); i.hasNext(); ) {
				String pattern = (String) i.next();
				out.write(pattern);
				writer.writeTo(out);
			}
			out.close();
			
		} finally {
		
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					// ignore
				}
			}
			
		}
	}

	
	/**
	 * toLowerCase without a locale argument uses the platform default locale.
	 */
	private static String normalize(String pattern) {
		if (StringUtils.caseInsensitive) {
			return (pattern.toLowerCase());
		} else {
			return (pattern);
		}
	}

}
