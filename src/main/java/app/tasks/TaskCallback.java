package app.tasks;

/** Work a scheduled task runs. */
public interface TaskCallback {
    void run();
}
