// Stand-in for the Xiaomi mediation ad SDK, an ad service that no registry serves and that is not
// rebuilt here: it plays the ad network. Each slot (its tag id) serves only what a test or the
// start queued for it, in order: ads, an empty list, null, or an MMAdError as a load error. With
// nothing queued a load answers with a load error (no fill). Answers come on the main thread.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Consumer;

public class AdSlot {
    private static final Map<String, LinkedList<Object>> queued = new HashMap<>();
    protected final String tagId;

    protected AdSlot(String tagId) {
        this.tagId = tagId;
    }

    public static void queue(String tagId, Object answer) {
        queued.computeIfAbsent(tagId, id -> new LinkedList<>()).add(answer);
    }

    public static void clear() {
        queued.clear();
    }

    public static Object next(String tagId, Object otherwise) {
        LinkedList<Object> answers = queued.get(tagId);
        return answers == null || answers.isEmpty() ? otherwise : answers.poll();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() {
    }

    @SuppressWarnings("unchecked")
    protected <T> void answer(Consumer<T> served, Consumer<MMAdError> failed) {
        Object answer = next(tagId, new MMAdError(-1, "no fill"));
        post(() -> {
            if (answer instanceof MMAdError) {
                failed.accept((MMAdError) answer);
            } else {
                served.accept((T) answer);
            }
        });
    }
}
