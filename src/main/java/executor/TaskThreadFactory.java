/*
 * Creates plain threads named with a per-factory counter: arch_disk_io_0, arch_disk_io_1 and so
 * on.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the disk pool's threads. */
public final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement is atomic, so threads created at the same time never share a number.
        thread.setName("arch_disk_io_" + count.getAndIncrement());
        return thread;
    }
}
