package base;

/** Runs tasks for the app: a main thread to post to and a pool for disk work. */
public abstract class TaskExecutorBase {
}
