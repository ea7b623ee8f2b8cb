/*
 * Builds a confirmation request from three string resources and passes it, with the caller's
 * items, to g on scope.a together with scope.b. The kind fixed at construction picks the title for
 * each entry point: a treats kind 0 as its special case and b treats kind 1, while every other
 * kind gets the title from 2131952013. a passes true as the second argument to g and b passes
 * false; the message and confirm text never vary.
 */
package app.dialog;

import androidx.fragment.app.g_2;

import h.c_2;

import java.util.ArrayList;
import java.util.List;

public final class ConfirmDialogAction implements e2.a, e2.b_2 {
    /**
     * Selects the branch in both a and b; values other than 0 and 1 always land in the default
     * branches.
     */
    public final int kind;
    public final c_2 owner;

    public ConfirmDialogAction(c_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Example: with kind 1 this method takes the default branch and shows the 2131952013 title,
     * while b on the same object shows the 2131951690 title.
     */
    public final void a(g2.b_2 scope, List items) {
        int mode = this.kind;
        c_2 outer = this.owner;
        switch (mode) {
            case 0: {
                z2.b_2.n(outer, "this$0");
                z2.b_2.n(scope, "scope");
                // The owner's i field must be a g_2, or this cast throws ClassCastException before
                // g is reached.
                String title = ((g_2) outer.i).v().getString(2131951690);
                z2.b_2.m(title, "getString(...)");
                String message = ((g_2) outer.i).v().getString(2131951778);
                z2.b_2.m(message, "getString(...)");
                g_2 fragment = (g_2) outer.i;
                String confirmText = fragment.v().getString(2131951691);
                scope.a.g(scope.b, true, items, title, message, confirmText);
                return;
            }
            default: {
                z2.b_2.n(outer, "this$0");
                z2.b_2.n(scope, "scope");
                String title = ((g_2) outer.i).v().getString(2131952013);
                z2.b_2.m(title, "getString(...)");
                String message = ((g_2) outer.i).v().getString(2131951778);
                z2.b_2.m(message, "getString(...)");
                g_2 fragment = (g_2) outer.i;
                String confirmText = fragment.v().getString(2131951691);
                scope.a.g(scope.b, true, items, title, message, confirmText);
                return;
            }
        }
    }

    public final void b(g2.b_2 scope, ArrayList items) {
        int mode = this.kind;
        c_2 outer = this.owner;
        switch (mode) {
            case 1: {
                z2.b_2.n(outer, "this$0");
                z2.b_2.n(scope, "scope");
                String title = ((g_2) outer.i).v().getString(2131951690);
                z2.b_2.m(title, "getString(...)");
                String message = ((g_2) outer.i).v().getString(2131951778);
                z2.b_2.m(message, "getString(...)");
                g_2 fragment = (g_2) outer.i;
                String confirmText = fragment.v().getString(2131951691);
                scope.a.g(scope.b, false, items, title, message, confirmText);
                return;
            }
            default: {
                z2.b_2.n(outer, "this$0");
                z2.b_2.n(scope, "scope");
                String title = ((g_2) outer.i).v().getString(2131952013);
                z2.b_2.m(title, "getString(...)");
                String message = ((g_2) outer.i).v().getString(2131951778);
                z2.b_2.m(message, "getString(...)");
                g_2 fragment = (g_2) outer.i;
                String confirmText = fragment.v().getString(2131951691);
                scope.a.g(scope.b, false, items, title, message, confirmText);
                return;
            }
        }
    }
}
