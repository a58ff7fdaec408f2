/*
 * Static accessors return the title, names, section labels, tooltip and unit text for a settings
 * page covering startup, user interface, project, actions, remote state and connection options.
 */
package calmelio;

/**
 * Fixed labels for the preferences page. Only the title is looked up through Localizer, and every
 * other string is returned as a literal.
 */
public final class PreferencesStrings
{
   public static String getPreferencesTitle()
   {
      return Localizer.get("Preferences");
   }

   public static String getPreferencesDescription()
   {
      return "Configure your project-independent settings.";
   }

   /**
    * Same word that the title passes to Localizer as its key, but returned without localization.
    */
   public static String getPreferencesName()
   {
      return "Preferences";
   }

   public static String getOnStartupLabel()
   {
      return "On Startup";
   }

   public static String getUserInterfaceLabel()
   {
      return "User Interface";
   }

   public static String getProjectLabel()
   {
      return "Project";
   }

   public static String getDefaultProjectLabel()
   {
      return "Default Project";
   }

   public static String getActionsLabel()
   {
      return "Actions";
   }

   public static String getAddLabel()
   {
      return "Add";
   }

   public static String getCommitLabel()
   {
      return "Commit";
   }

   public static String getRefreshLabel()
   {
      return "Refresh";
   }

   public static String getRemoteStateLabel()
   {
      return "Remote State";
   }

   public static String getConnectionLabel()
   {
      return "Connection";
   }

   public static String getLogClientServerLabel()
   {
      return "Log client-server-communication";
   }

   public static String getLogClientServerTooltip()
   {
      // The two literals join into one string, and the trailing space on the first part keeps the
      // words apart.
      return "Select this option to log the CVS client-server-connection. This can be useful to solve connection " +
         "related problems.";
   }

   /**
    * Both the timeout label and the idle-disconnect label end without a number or unit;
    * getMinutesUnit returns unit text as its own string.
    */
   public static String getTimeoutLabel()
   {
      return "Timeout connection after";
   }

   public static String getMinutesUnit()
   {
      return "min";
   }

   public static String getCacheSsh2Label()
   {
      return "Cache SSH2-connections to speed up small subsequent operations";
   }

   public static String getDisconnectIdleLabel()
   {
      return "Disconnect idle connections after";
   }
}
