/*
 * Holds a final owner, scope and kind, set once in the constructor, behind the e2.c_2 interface.
 */
package app.dialog;

import e2.c_2;

import j0.o_2;

public final class DialogOwnerBinding implements c_2 {
    public final int kind;
    public final h.c_2 owner;
    public final o_2 scope;

    public DialogOwnerBinding(h.c_2 owner, o_2 scope, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
    }
}
