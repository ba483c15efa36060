package schedulers;

import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadSchedulerHolder {

    /**
     * Creates RxJava's NewThreadScheduler once, when the class first loads.
     */
    public static final NewThreadScheduler instance = new NewThreadScheduler();
}
