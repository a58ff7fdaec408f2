/*
 * Command that has a name and runs through execute().
 */
package calmelio;

public interface NamedCommand {
    String getName();

    void execute();
}
