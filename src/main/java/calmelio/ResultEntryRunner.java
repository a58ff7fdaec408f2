/*
 * Gathers resources from the FileResource values passed to accept. When run through test, it tags
 * all of them in one command under the given name, with copy and force set. An empty collection
 * returns true without running anything.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

final class ResultEntryRunner implements ValueConsumer, Action3 {
    private final Collection entries = new ArrayList();
    private final String name;
    private final CvsCommand runner;
    private final MessageSink output;

    public ResultEntryRunner(String name, CvsCommand runner, MessageSink output) {
        Preconditions.checkNotNull((Object)name);
        Preconditions.checkNotNull(runner);
        Preconditions.checkNotNull(output);

        this.name = name;
        this.runner = runner;
        this.output = output;
    }

    @Override
    public boolean test(DoubleHandler event, Job job, ExecutionContext context) throws CancelException {
        if(entries.isEmpty()) {
            return true;
        }

        TagCommand tagCommand = TagCommand.forMany(entries, name);
        tagCommand.setCopy(true);
        tagCommand.setForce(true);

        TagAction2 listener = new TagAction2(output, event);
        // The tag listener is attached only for this command and removed in the finally block,
        // even when execute throws.
        runner.getListenerSet().addListener(listener);
        try {
            return runner.execute(tagCommand, event, job, context);

        } finally {
            runner.getListenerSet().removeListener(listener);
        }
    }

    @Override
    public void accept(Object o) {
        FileResource by = (FileResource)o;
        entries.add(by.getResource());
    }
}
