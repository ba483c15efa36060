package schedulers;

import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

public abstract class IoSchedulerHolder {

    /**
     * Creates RxJava's IoScheduler once, when the class first loads.
     */
    public static final IoScheduler instance = new IoScheduler();
}
