/*
 * Posts delayed runnables to a Handler on the creating thread's Looper while the message queue
 * holds them only through weak references. Each post links a ScheduledNode right after the
 * sentinel head; the node keeps the real runnable strongly and exposes a WeakRunnable handle,
 * which is what the Handler queues. When a handle runs it unlinks its node and then calls the
 * runnable; removeCallbacks unlinks the newest node for that exact runnable and dequeues its
 * handle. Every list change runs under one lock shared by all nodes.
 */
package com.ys.resemble.widgets.cardbanner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @description 变相方式绕过Handler引起内存泄露的问题
 */
public class CallbackScheduler {

    private Lock lock = new ReentrantLock();

    /**
     * Sentinel with a null runnable; nodes hang after it, newest first, and it keeps them
     * reachable.
     */
    final ScheduledNode head = new ScheduledNode(lock, null);

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so the scheduler
     * must be created on a thread that has one.
     */
    private final CallbackHandler handler = new CallbackHandler();

    private WeakRunnable wrapRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        ScheduledNode node = new ScheduledNode(lock, runnable);
        head.add(node);
        return node.handle;
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        Runnable handle = wrapRunnable(runnable);
        return handler.postDelayed(handle, delayMillis);
    }

    /**
     * Matches by identity and removes only the newest matching post; an older post of the same
     * runnable stays queued.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakRunnable weakRunnable = head.findHandle(runnable);
        if (weakRunnable != null) {
            handler.removeCallbacks(weakRunnable);
        }
    }

    private static class CallbackHandler extends Handler {

        /**
         * Always null, so handleMessage drops every message; posted runnables still run because
         * Handler dispatches a message's callback without calling handleMessage.
         */
        private final WeakReference<Handler.Callback> callbackRef = null;

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) return;
            Handler.Callback c = callbackRef.get();
            if (c == null) return;
            c.handleMessage(msg);
        }

    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<ScheduledNode> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableWeakReference, WeakReference<ScheduledNode> weakReference) {
            this.runnableRef = runnableWeakReference;
            this.nodeRef = weakReference;
        }

        @Override
        public void run() {
            Runnable r = runnableRef.get();
            ScheduledNode node = nodeRef.get();
            if (node != null) {
                // Unlinking before running means a runnable that reposts itself gets a fresh node
                // and leaves no stale one behind.
                node.remove();
            }
            if (r != null) {
                r.run();
            }
        }
    }

    static class ScheduledNode {
        ScheduledNode next;
        ScheduledNode prev;
        final Runnable runnable;
        Lock lock;
        final WeakRunnable handle;

        public ScheduledNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The handle refers back to this node only weakly; the node is kept alive by the list,
            // not by the queued message.
            this.handle = new WeakRunnable(new WeakReference<Runnable>(runnable), new WeakReference<ScheduledNode>(this));
        }

        public void add(ScheduledNode scheduledNode) {
            lock.lock();
            try {
                if (this.next != null) {
                    // Inserts directly after this node, so the newest node is always first in the
                    // list.
                    this.next.prev = scheduledNode;
                }
                scheduledNode.next = this.next;

                this.next = scheduledNode;
                scheduledNode.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public WeakRunnable remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
                return handle;
            } finally {
                lock.unlock();
            }
        }

        public WeakRunnable findHandle(Runnable runnable) {
            lock.lock();
            try {
                ScheduledNode current = next;
                while (current != null) {
                    if (current.runnable == runnable) {
                        // remove() takes the same lock again, which works because ReentrantLock
                        // allows the holding thread to re-enter.
                        return current.remove();
                    }
                    current = current.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }
}
