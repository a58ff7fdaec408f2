/*
 * Timed task whose trigger redraws the owner's progress bar using the owner's fraction field as it
 * stands when the task fires.
 */
package calmelio;

class ActionTimerTask extends TimedTask
{
    final ProgressBarSink owner;

    ActionTimerTask(ProgressBarSink owner, int delay, boolean sticky)
    {
        super(delay, sticky);
        this.owner = owner;
    }

    @Override
    public void trigger()
    {
        owner.refreshBar(owner.fraction);
    }
}
