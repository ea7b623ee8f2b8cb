/*
 * Records test failures and errors and reports each one to the listeners. In a protected run an
 * AssertionFailedError becomes a failure, any other throwable becomes an error, and ThreadDeath
 * escapes. For every listener in a snapshot, the throwable is wrapped in a JUnit Failure for the
 * node's description and sent through that listener's notifier.
 */
package test.runner;

import L3.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import junit.framework.AssertionFailedError;

import app.property.z_2;

import org.junit.runner.notification.Failure;

public final class TestResultCollector {
    /**
     * None of the three lists is created here; each must be assigned before the first run or add,
     * or that call throws NullPointerException.
     */
    public ArrayList failures;
    public ArrayList errors;
    public ArrayList listeners;

    /**
     * AssertionFailedError is caught before the catch-all Throwable, and ThreadDeath is rethrown
     * so stopping a thread is not recorded as a test error.
     */
    public final void runProtected(TestNode node, z_2 runnable) {
        try {
            runnable.s();
            // reaching this point is reported as an error
            throw null;
        } catch (AssertionFailedError e) {
            addFailure(node, e);
        } catch (ThreadDeath death) {
            throw death;
        } catch (Throwable throwable) {
            synchronized (this) {
                this.errors.add(new z_2(22, node, throwable));
                Iterator itRun = snapshotListeners().iterator();
                while (itRun.hasNext()) {
                    G3.b_2 listener = (G3.b_2) itRun.next();
                    Failure failure = new Failure(G3.b_2.a(node), throwable);
                    e_2 notifier = listener.a;
                    CopyOnWriteArrayList notifierListeners = notifier.a;
                    List failureList = Arrays.asList(new Failure[]{failure});
                    if (!failureList.isEmpty()) {
                        new L3.d_2(notifier, notifierListeners, failureList).f();
                    }
                }
            }
        }
    }

    /**
     * Returns a copy made under the lock, so the notify loops are not disturbed by later changes
     * to listeners.
     */
    public final synchronized ArrayList snapshotListeners() {
        ArrayList list = new ArrayList();
        list.addAll(this.listeners);
        return list;
    }

    public final synchronized void addFailure(TestNode node, AssertionFailedError e) {
        this.failures.add(new z_2(22, node, e));
        Iterator itSnapshotListeners = snapshotListeners().iterator();
        while (itSnapshotListeners.hasNext()) {
            G3.b_2 listener = (G3.b_2) itSnapshotListeners.next();
            Failure failure = new Failure(G3.b_2.a(node), e);
            e_2 notifier = listener.a;
            CopyOnWriteArrayList notifierListeners = notifier.a;
            List failureList = Arrays.asList(new Failure[]{failure});
            if (!failureList.isEmpty()) {
                new L3.d_2(notifier, notifierListeners, failureList).f();
            }
        }
    }
}
