/*
 * Callback that takes one File per accept call and returns nothing.
 */
package calmelio;

import java.io.File;

public interface FileCallback2 {

    public abstract void accept(File file);
}
