/*
 * Stand-in for the obfuscated com.nineoldandroids.a.a_2 (= NineOldAndroids' Animator), as the
 * vendored badge view calls it; a_2.a_3 is its AnimatorListener with a/b/c/d = start/end/cancel/repeat.
 */
package com.nineoldandroids.a;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {

    public interface a_3 {
        void a(a_2 animation);

        void b(a_2 animation);

        void c(a_2 animation);

        void d(a_2 animation);
    }

    final List<a_3> listeners = new ArrayList<>();

    /** addListener */
    public void a(a_3 listener) {
        listeners.add(listener);
    }

    public abstract void start();

    public abstract boolean isRunning();
}
