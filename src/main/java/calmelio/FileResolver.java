/*
 * Contract for mapping a file to a File within a selection context.
 */
package calmelio;

import java.io.File;

public interface FileResolver {

    public File resolve(SelectionHandler5 context, File file);

}
