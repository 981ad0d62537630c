/*
 * Holds a shared pool of daemon threads for network tasks, plus two concurrent maps that callers
 * can use to cache connections and arbitrary objects by key. Nothing here fills the maps.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkExecutor {
	
	public  final ExecutorService executor;
	public  final ConcurrentHashMap<Object, HttpURLConnection> connectionCache;
	public final ConcurrentHashMap<Object, Object> objectCache;
	
	public NetworkExecutor() {
        this(Integer.MAX_VALUE);
	}

    public NetworkExecutor(int maxThreads) {
        // With core size 0 and a SynchronousQueue, each task goes to an idle thread or to a new
        // one up to maxThreads; past that, execution is rejected. Idle threads end after 60
        // seconds.
        executor = new ThreadPoolExecutor(0, maxThreads, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "NetThread");
                        // Daemon threads do not keep the JVM running.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        connectionCache = new ConcurrentHashMap<Object, HttpURLConnection>();
        objectCache = new ConcurrentHashMap<Object, Object>();
    }
}
