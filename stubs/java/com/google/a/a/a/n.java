// Stand-in for the analytics tracker that no registry serves: it records nothing.
package com.google.a.a.a;

import android.app.Activity;

public class n {
    private static final n instance = new n();

    public static n a() {
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
