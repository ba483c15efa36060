package schedulers;

import scheduling.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    /**
     * Built once, when this holder class is first used.
     */
    public static final ComputationScheduler instance = new ComputationScheduler();
}
