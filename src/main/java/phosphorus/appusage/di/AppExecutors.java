/*
 * Bundles three executors: a single-thread executor so disk tasks run one at a time in submission
 * order, a pool of three threads for network work, and an executor that hands tasks to the main
 * looper.
 */
package phosphorus.appusage.di;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;


    private final Executor mainThread;

    private final Executor networkIO;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Package-private so code in this package can substitute its own executors; the parameter
     * order is disk, network, then main thread.
     */
    AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post always queues the task, so even a call made on the main thread runs the task
            // later rather than inline.
            handler.post(command);
        }
    }
}
