/*
 * Immutable value holding batching settings: linger time, batch size and count limits, retry
 * backoff, and two flags. Equality, hashing and the string form each cover all seven fields. Two
 * configs built from the same arguments therefore compare equal and hash alike, so either can
 * stand in for the other as a map key.
 */
package app.event.config;

import hashing.HashUtils;


public final class PriorityConfig {
    public final int lingerSec;
    public final int batchSizeKb;
    public final int batchCount;
    public final int maxBatchSizeKb;
    public final int retryBackoffSec;
    public final boolean callControl;
    public final boolean zip;

    public PriorityConfig(int lingerSec, int batchSizeKb, int batchCount, int maxBatchSizeKb, int retryBackoffSec, boolean callControl, boolean zip) {
        this.lingerSec = lingerSec;
        this.batchSizeKb = batchSizeKb;
        this.batchCount = batchCount;
        this.maxBatchSizeKb = maxBatchSizeKb;
        this.retryBackoffSec = retryBackoffSec;
        this.callControl = callControl;
        this.zip = zip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(obj instanceof PriorityConfig)) {
            return false;
        }
        PriorityConfig priorityConfig = (PriorityConfig) obj;
        // Any single differing field, including either flag, makes the configs unequal.
        if (this.lingerSec != priorityConfig.lingerSec || this.batchSizeKb != priorityConfig.batchSizeKb || this.batchCount != priorityConfig.batchCount || this.maxBatchSizeKb != priorityConfig.maxBatchSizeKb || this.retryBackoffSec != priorityConfig.retryBackoffSec || this.callControl != priorityConfig.callControl || this.zip != priorityConfig.zip) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the chain starts at lingerSec times 31, e.g.
        // 5 gives 155.
        int hash = Integer.hashCode(this.lingerSec) * 31;
        int hash1 = HashUtils.combine(this.batchSizeKb, hash, 31);
        int hash2 = HashUtils.combine(this.batchCount, hash1, 31);
        int hash3 = HashUtils.combine(this.maxBatchSizeKb, hash2, 31);
        // callControl adds Boolean.hashCode (1231 for true, 1237 for false) before this multiply
        // by 31, and zip is added last without a multiply.
        int hash4 = (Boolean.hashCode(this.callControl) + HashUtils.combine(this.retryBackoffSec, hash3, 31)) * 31;
        return Boolean.hashCode(this.zip) + hash4;
    }

    @Override
    public final String toString() {
        // Produces text such as "PriorityConfig(lingerSec=5, batchSizeKb=64, ..., zip=true)", with
        // fields in declaration order.
        return new StringBuilder("PriorityConfig(lingerSec=")
                .append(this.lingerSec).append(", batchSizeKb=").append(this.batchSizeKb).append(", batchCount=").append(this.batchCount)
                .append(", maxBatchSizeKb=").append(this.maxBatchSizeKb).append(", retryBackoffSec=").append(this.retryBackoffSec).append(", callControl=")
                .append(this.callControl).append(", zip=").append(this.zip).append(")").toString();
    }
}
