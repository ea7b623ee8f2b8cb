/*
 * Single test node that brackets its protected run with listener events: each listener's notifier
 * gets an L3.c_2 with code 3 before the run and code 5 after it, both built from this test's
 * description.
 */
package test.runner;

import C1.g_2;

import L3.e_2;

import java.util.Iterator;

import app.property.z_2;

import org.junit.runner.Description;

public final class WarningTest extends g_2 implements TestNode {
    public final String name;
    public String status;

    public WarningTest(String name) {
        this.name = name;
        this.status = "warning";
    }

    /**
     * Builds from status, not name; for example, a fresh instance prints
     * warning(test.runner.WarningTest).
     */
    public final String describe() {
        return this.status + "(" + getClass().getName() + ")";
    }

    @Override
    public final void run(TestResultCollector result) {
        // briefly takes the result's lock
        synchronized (result) {
        }
        Iterator itRun = result.snapshotListeners().iterator();
        while (itRun.hasNext()) {
            e_2 notifier = ((G3.b_2) itRun.next()).a;
            Description description = G3.b_2.a(this);
            new L3.c_2(notifier, description, 3).f();
        }
        result.runProtected(this, new z_2(result, this, 23));
        // A second snapshot is taken here, so a listener added during the run gets only this
        // closing event.
        Iterator itRun2 = result.snapshotListeners().iterator();
        while (itRun2.hasNext()) {
            e_2 notifier = ((G3.b_2) itRun2.next()).a;
            Description description = G3.b_2.a(this);
            new L3.c_2(notifier, description, 5).f();
        }
    }

    @Override
    public final int countTestCases() {
        return 1;
    }

    @Override
    public final String toString() {
        return describe();
    }
}
