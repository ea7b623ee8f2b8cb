/*
 * A runnable test unit that reports into a collector and counts its cases.
 */
package test.runner;

public interface TestNode {
    void run(TestResultCollector result);

    int countTestCases();
}
