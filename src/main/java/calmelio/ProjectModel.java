package calmelio;

/**
 * The project a window shows now (null while none is open).
 */
public interface ProjectModel {
  Project getCurrent();
}
