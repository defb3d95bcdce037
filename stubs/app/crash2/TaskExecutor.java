// Stand-in for the crash-report SDK's internal TaskExecutor (not shipped, its server can't be had):
// runs each task on a new thread.
package app.crash2;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {

    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
