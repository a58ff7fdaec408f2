/*
 * Supplies fixed strings for the licence file: its file name and backup name, the keys of its
 * fields, the status names a licence can have, and the messages about expiry and about a file that
 * cannot be read. Each method returns a constant, so every caller uses the same spelling.
 */
package calmelio;

/**
 * The names of the licence file, its backup and its fields, and the texts that describe a
 * licence.
 */
public final class CacheNames
{
  /**
   * Holds only static methods and is never instantiated.
   */
  private CacheNames()
  {
  }

  public static String getCacheFileName()
  {
    return "license";
  }

  public static String getBackupName(String path)
  {
    // Appends the suffix to the whole path, so "dir/license" gives "dir/license.bak".
    return path + ".bak";
  }

  public static String getDisplayNameKey()
  {
    return "name";
  }

  public static String getContactKey()
  {
    return "contact";
  }

  public static String getNoteKey()
  {
    return "note";
  }

  public static String getStartDateKey()
  {
    return "start";
  }

  public static String getEndDateKey()
  {
    return "end";
  }

  public static String getLastCheckDateKey()
  {
    return "lastCheck";
  }

  public static String getSeatCountKey()
  {
    return "users";
  }

  public static String getTrialKey()
  {
    return "trial";
  }

  public static String getDefaultDisplayName()
  {
    return "";
  }

  /**
   * Status names, one for each kind of licence the method names describe: invalid, perpetual, with
   * an end date, trial and regular.
   */
  public static String getStatusInvalid()
  {
    return "foundation";
  }

  public static String getStatusPerpetual()
  {
    return "demo";
  }

  public static String getStatusWithEndDate()
  {
    return "personal-demo";
  }

  public static String getStatusTrial()
  {
    return "enterprise";
  }

  public static String getStatusRegular()
  {
    return "professional";
  }

  /**
   * Expiry texts, one for each status; the trial and regular texts are identical.
   */
  public static String getExpiryInvalid()
  {
    return "No valid license.";
  }

  public static String getExpiryWithEndDate()
  {
    return "The demo license expires on its end date.";
  }

  public static String getExpiryTrial()
  {
    return "Free updates end on the license's start date.";
  }

  public static String getExpiryRegular()
  {
    return "Free updates end on the license's start date.";
  }

  public static String missingFileMessage()
  {
    return "Please select a license file.";
  }

  public static String readErrorTitle()
  {
    return "The license file could not be read.";
  }

  public static String readErrorDetail()
  {
    return "The file is not a valid license file.";
  }
}
