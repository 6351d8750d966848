package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import tasks.ResultTask;

/**
 * Stand-in for Firebase Cloud Messaging, which is not served here: it keeps the topics this
 * install subscribes to and hands out the install's token, random on first use.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing, unlike Firebase, whose call returns a Task.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized Set<String> getSubscriptions() {
        return new LinkedHashSet<>(topics);
    }

    /** The device token, as a finished task. */
    public synchronized ResultTask getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return new ResultTask(token);
    }
}
