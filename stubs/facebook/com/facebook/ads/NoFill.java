// Stand-in for the Facebook Audience Network SDK: no ad network here, every load answers onError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** The one answer every ad load gets here. */
final class NoFill {
    private NoFill() {
    }

    /** Answers onError later on the main looper, to the listener set by then. */
    static void answer(final Ad ad, final Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onError(ad, new AdError());
            }
        });
    }
}
