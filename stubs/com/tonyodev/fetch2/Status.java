// Replaces Fetch2's com.tonyodev.fetch2.Status: the states a download passes through, each with its int value.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED(1),
    DOWNLOADING(2),
    COMPLETED(4),
    CANCELLED(5),
    FAILED(6),
    REMOVED(7),
    DELETED(8),
    ADDED(9);

    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
