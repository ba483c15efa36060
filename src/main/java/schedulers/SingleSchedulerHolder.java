package schedulers;

import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

public abstract class SingleSchedulerHolder {

    /**
     * Creates RxJava's SingleScheduler once, when the class first loads.
     */
    public static final SingleScheduler instance = new SingleScheduler();
}
