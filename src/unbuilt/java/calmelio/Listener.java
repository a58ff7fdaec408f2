package calmelio;

/**
 * Callback that receives an ObservableFlag.
 */
public interface Listener { void visit(ObservableFlag flag); }
