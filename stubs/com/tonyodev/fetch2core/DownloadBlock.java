// Replaces Fetch2's com.tonyodev.fetch2core.DownloadBlock: only the type is named; downloads here run as one block.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
