/*
 * Wraps execute() so that any Exception it throws fails the task source. trySetException does
 * nothing when the task has already completed, and Errors are not caught.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs execute(), and fails the task source with anything it throws.
 */
public abstract class RemoteTask implements Runnable {

    public final TaskCompletionSource<?> taskCompletionSource;

    public RemoteTask(TaskCompletionSource<?> taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            taskCompletionSource.trySetException(e);
        }
    }
}
