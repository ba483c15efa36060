/*
 * The static initializer loads each scheduler holder in turn: single, computation, io and
 * new-thread. It checks that each instance is non-null, and a failure in any step aborts class
 * initialization. Only the computation and trampoline schedulers are kept as fields. The other
 * checks force their holders to load.
 */
package schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

public abstract class Schedulers {

    /**
     * Assigned only in the static block after its null check, so readers always get a verified
     * instance.
     */
    public static final ComputationScheduler computation;
    public static final TrampolineScheduler trampoline;

    static {
        try {
            Objects.requireNonNull(SingleSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable th) {
            // Errors are rethrown as they are. Other throwables come back as a runtime exception,
            // which is thrown here and fails class initialization.
            throw ExceptionHelper.wrapOrThrow(th);
        }
        try {
            computation = ComputationSchedulerHolder.instance;
            Objects.requireNonNull(computation, "Scheduler Supplier result can't be null");
        } catch (Throwable th2) {
            throw ExceptionHelper.wrapOrThrow(th2);
        }
        try {
            Objects.requireNonNull(IoSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable th3) {
            throw ExceptionHelper.wrapOrThrow(th3);
        }
        // Trampoline is read directly from TrampolineScheduler.instance(), with no null check.
        trampoline = TrampolineScheduler.instance();
        try {
            Objects.requireNonNull(NewThreadSchedulerHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable th4) {
            throw ExceptionHelper.wrapOrThrow(th4);
        }
    }
}
