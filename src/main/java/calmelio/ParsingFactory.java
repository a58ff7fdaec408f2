/*
 * Dispatches file names to diff windows. Each window is built by DiffWindowFactory from the name,
 * the command context and the stored application context and controller.
 */
package calmelio;

/**
 * Creates diff windows for file names.
 */
class ParsingFactory extends ServiceDispatcher {

    final ApplicationContext model;
    final Controller context;
    final ConflictSolverAction parent;

    ParsingFactory(ConflictSolverAction parent, CommandContext commandContext, ApplicationContext model, Controller context) {
        super(commandContext);
        this.parent = parent;
        this.model = model;
        this.context = context;
    }

    @Override
    protected DiffWindow createHandler(String fileName, CommandContext commandContext) {
        // Uses the command context given to this call, not the one passed to the superclass
        // constructor.
        return DiffWindowFactory.create(fileName, commandContext, model, context);
    }
}
