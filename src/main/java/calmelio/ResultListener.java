/*
 * Callback that receives a SettingsException.
 */
package calmelio;

public interface ResultListener {

    void onResult(SettingsException cv);

}
