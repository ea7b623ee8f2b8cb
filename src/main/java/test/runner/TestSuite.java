/*
 * Runs its child nodes one after another against the same collector and reports their summed case
 * counts.
 */
package test.runner;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

public final class TestSuite implements TestNode {
    public String name;
    public Vector children;

    /**
     * Example: public void testLogin() passes; testLogin(int) or one returning boolean fails.
     * Visibility and static are not checked.
     */
    public static boolean isTestMethod(Method m) {
        return m.getParameterTypes().length == 0 && m.getName().startsWith("test") && m.getReturnType().equals(Void.TYPE);
    }

    @Override
    public final void run(TestResultCollector result) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            TestNode testNode = (TestNode) it.next();
            // briefly takes the result's lock
            synchronized (result) {
            }
            testNode.run(result);
        }
    }

    @Override
    public final int countTestCases() {
        int i = 0;
        // An empty vector gives 0; nested suites contribute their own totals.
        for (TestNode testNode : (Vector<TestNode>) this.children) {
            i += testNode.countTestCases();
        }
        return i;
    }

    @Override
    public final String toString() {
        String str = this.name;
        return str != null ? str : super.toString();
    }
}
