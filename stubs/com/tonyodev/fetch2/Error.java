// Replaces Fetch2's com.tonyodev.fetch2.Error: why an enqueue or a download failed.
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN,
    HTTP_NOT_SUCCESSFUL,
    REQUEST_ALREADY_EXIST
}
