package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Work that runs on the event thread a fixed delay after it was scheduled. With restartOnSchedule
 * every new request starts the delay again, so a burst of requests runs the work once after the
 * last one; otherwise requests made while one is pending are folded into it.
 */
public abstract class TimedTask implements ActionListener {
    private final Timer timer;
    private final boolean restartOnSchedule;

    protected TimedTask(int delay, boolean restartOnSchedule) {
        this.timer = new Timer(delay, this);
        // The timer fires once per request. Without this it would fire again every delay until
        // cancelled.
        this.timer.setRepeats(false);
        this.restartOnSchedule = restartOnSchedule;
    }

    public final void schedule() {
        if (restartOnSchedule) {
            timer.restart();
        } else if (!timer.isRunning()) {
            timer.start();
        }
    }

    /**
     * This can be overridden. The default only schedules and honours restartOnSchedule.
     */
    public void trigger() {
        schedule();
    }

    /** Starts the delay again, whatever was pending. */
    public final void restart() {
        timer.restart();
    }

    public final void cancel() {
        timer.stop();
    }

    public final boolean isPending() {
        return timer.isRunning();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        run();
    }

    /** The work; the default passes on to execute. */
    protected void run() {
        execute();
    }

    /**
     * run, execute, onTimer and onTick each pass on to the next, so a subclass overrides the level
     * it needs.
     */
    protected void execute() {
        onTimer();
    }

    protected void onTimer() {
        onTick();
    }

    protected void onTick() {
    }
}
