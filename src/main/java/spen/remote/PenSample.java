/*
 * Keeps only the timestamp of a non-null PenData for touch history.
 */
package spen.remote;

public class PenSample {
    public long timestamp;

    public PenSample(PenData penData) {
        this.timestamp = penData.timestamp;
    }

}
