/*
 * Each register call adds a new subject under the tag and returns it. The caller subscribes to
 * that subject and later passes it back to unregister. The single instance is made lazily and
 * guards its map with its own lock.
 */
package com.calvatro.cyvinor.app.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Tag event bus: each register gets its own subject, post hands the content to every subject of
 * the tag on the posting thread.
 */
public class RxBus {

    private static RxBus instance;

    private final Map<Object, List<Subject>> subjects = new HashMap<>();

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // Serialized so that onNext calls from several posting threads reach subscribers one at a
        // time.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal matches by equals, so pass the exact Observable that register returned.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list;
        synchronized (this) {
            // Copied under the lock so that delivery runs unlocked; an unknown tag gives null and
            // nothing is sent.
            list = subjects.get(tag) == null ? null : new ArrayList<>(subjects.get(tag));
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).onNext(content);
        }
    }
}
