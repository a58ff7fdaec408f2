/*
 * Action that, when run, sets the file tree controller's root to the directory named by the
 * user.home system property.
 */
package calmelio;

import java.io.File;

final class HomeDirectoryAction
    extends TimedAction2
{
    private final FileTreeController controller;

    public HomeDirectoryAction(FileTreeController controller)
    {
        this.controller = controller;
        setName(MessageText.getDirectoryHome());
    }

    @Override
    public void run3()
    {
        String home = System.getProperty("user.home");
        controller.setRoot(new File(home));
    }
}
