/*
 * Returns the fixed English texts for the conflict solver settings: the names of the two solver
 * kinds, labels for the base, left, right and merged files and the encoding, a hint on configuring
 * the external merge tool, and the section title.
 */
package calmelio;

public final class ConflictSolverLabels {
    public static String externalSolverName() {
        // Each method returns the same literal on every call, with no lookup or formatting.
        return "External Conflict Solver";
    }

    public static String builtInSolverName() {
        return "Built-in Conflict Solver";
    }

    public static String mergedFileLabel() {
        return "Merged File";
    }

    public static String rightFileLabel() {
        return "Right File";
    }

    public static String leftFileLabel() {
        return "Left File";
    }

    public static String baseFileLabel() {
        return "Base File";
    }

    public static String encodingLabel() {
        return "Encoding";
    }

    public static String externalToolHint() {
        return "Specify the path to and the necessary parameters for the external merge tool.";
    }

    public static String conflictSolverTitle() {
        return "Conflict Solver";
    }
}
