package spen.remote;

public class PenSample {
    public long timestamp;

    public PenSample(PenData penData) {
        float[] values = penData.values;
        // The guard keeps an empty values array from throwing; only the timestamp is kept.
        if (values.length > 0) {
            float f = values[0];
        }
        this.timestamp = penData.timestamp;
    }

}
