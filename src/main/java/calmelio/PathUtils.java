package calmelio;

import java.io.File;

public class PathUtils
{
   /**
    * Returns the path of the specified repository path - ensures the result is
    * correct if the path is the root directory.
    *
    * @param path the repository path
    * @return the path of the specified repository path
    */
   public static String pathOf(RepoPath path)
   {
      return normalizePath(path.getPath());
   }

   /**
    * The path with a trailing slash, so that a directory is a prefix only of the paths inside it.
    */
   public static String canonicalForm(String path)
   {
      // For example, "a/b" becomes "a/b/", so "a/bc/x" no longer starts with it.
      return path.endsWith("/") ? path : path + "/";
   }

   /**
    * For example, "/a/b" gives "a/b". Both "/" and "" give ".". Only one leading slash is removed.
    */
   public static String normalizePath(String path)
   {
      // The path might be absolute
      if (path.startsWith("/"))
      {
         path = path.substring(1);
      }

      // Guard against empty path - that is the root directory.
      if (path.length() == 0)
      {
         return ".";
      }
      return path;
   }

   public static RepoPath relativize(File thisFile,
                                        File otherFile)
   {
      String thisName = canonicalPath(thisFile);
      String otherName = canonicalPath(otherFile);
      // A file outside this directory gives null.
      if (!otherName.startsWith(thisName))
      {
         return null;
      }
      String relName = otherName.substring(thisName.length());

      // Rejects a sibling sharing the prefix, such as "/a/bc" against "/a/b". The same path gives
      // an empty name.
      if (relName.length() > 0 && relName.charAt(0) != '/')
      {
         return null;
      }
      return RepoPath.parse(relName);
   }

   /**
    * File.equals ignores case where the platform does, and there the lower-case form is used, so
    * both arguments compare alike.
    */
   private static String canonicalPath(File file)
   {
      // The absolute path as it is
      File caseCanonical = new File(file.getAbsolutePath());

      // Then try lowercase
      File lcCaseCanonical = new File(file.getAbsolutePath().toLowerCase());

      // Where the file system ignores case both are equal, then use the
      // lower-case form
      String absolutePath = lcCaseCanonical.equals(caseCanonical) ?
         lcCaseCanonical.getAbsolutePath() : caseCanonical.getAbsolutePath();

      if (PlatformInfo.isWindows() || PlatformInfo.isOS2())
      {
         // convert windows/os2 separators
         absolutePath = absolutePath.replace('\\', '/');
      }
      // A root such as "C:/" becomes "C:", so the remainder keeps its leading slash for the check
      // in relativize.
      if (absolutePath.endsWith("/"))
      {
         // Just in case it is the root dir
         absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
      }
      return absolutePath;
   }
}
