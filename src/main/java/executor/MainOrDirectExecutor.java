/*
 * Executor chosen by kind. Kind 0 hands each task to the four-thread disk pool of the TaskExecutor
 * singleton's DefaultTaskExecutor. Any other kind runs the task at once on the calling thread.
 */
package executor;

import java.util.concurrent.Executor;

public final class MainOrDirectExecutor implements Executor {

    public final int kind;

    public MainOrDirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                TaskExecutor.getInstance().impl.diskExecutor.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
