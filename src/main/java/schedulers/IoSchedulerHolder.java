package schedulers;

import scheduling.IoScheduler;

public abstract class IoSchedulerHolder {

    /**
     * Built once, when this holder class is first used.
     */
    public static final IoScheduler instance = new IoScheduler();
}
