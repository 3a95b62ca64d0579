// Stand-in for anko (not served): what ctx.startActivity<A>(key to value, ...) compiles to: an intent for the
// activity with the pairs as extras, started (as a new task when the context is not an Activity).
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> p : params) {
            Object v = p.getSecond();
            if (v == null || v instanceof Serializable) intent.putExtra(p.getFirst(), (Serializable) v); // String, Int, Long, Boolean, ...
            else if (v instanceof Parcelable) intent.putExtra(p.getFirst(), (Parcelable) v);
            else if (v instanceof CharSequence) intent.putExtra(p.getFirst(), (CharSequence) v);
            else throw new IllegalArgumentException("Intent extra " + p.getFirst() + " has wrong type " + v.getClass().getName());
        }
        // A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK here, whereas anko adds no
        // flag and starts the intent as it is.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
