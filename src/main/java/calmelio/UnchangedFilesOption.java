/*
 * Holds whether unchanged files are shown, false by default, and saves and loads it as a boolean
 * under one settings key.
 */
package calmelio;

/**
 * Option whether unchanged files are shown.
 */
public final class UnchangedFilesOption
    implements Persistable
{
    private boolean viewUnchanged;


    public boolean isViewUnchanged()
    {
        return viewUnchanged;
    }

    public void setViewUnchanged(boolean flag)
    {
        viewUnchanged = flag;
    }


    public void handleRequest(SettingsWriter settings)
    {
        settings.putBoolean("viewUnchangedFiles", viewUnchanged);
    }

    public void handleResponse(PreferenceAccess settings)
        throws PreferenceException
    {
        // The current value is the fallback when the key is absent.
        viewUnchanged = settings.getBoolean("viewUnchangedFiles", viewUnchanged);
    }
}
