package schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    /**
     * Creates RxJava's ComputationScheduler once, when the class first loads.
     */
    public static final ComputationScheduler instance = new ComputationScheduler();
}
