/*
 * Wraps a metric source and, on each sample() call, reads its current value and folds it into the
 * latest value, a running maximum and a running mean over the samples taken since construction or
 * the last reset(); a nested comparator orders instances by their source's name.
 */
package com.obroren.efcm.debug;

import java.util.Comparator;

/**
 * A sampled load metric source.
 */
public final class SampledLoadMetric implements ILoadMetric {

    private ISampledLoadMetric _metricSource = null;

    private double _recentMetric;
    private double _highestMetric;
    private double _averageMetric;
    private int    _count;

    SampledLoadMetric(ISampledLoadMetric sampledLoadMetric) {
        _metricSource = sampledLoadMetric;
    }

    public double getMetric() {
        return _recentMetric;
    }

    public double getHighestMetric() {
        return _highestMetric;
    }

    public double getAverageMetric() {
        return _averageMetric;
    }

    public int getCount() {
        return _count;
    }

    public void reset() {
        _recentMetric  = 0;
        _highestMetric = 0;
        _averageMetric = 0;
        _count         = 0;
    }

    public void sample() {
        _recentMetric  = _metricSource.getMetric();
        // Updates the mean without keeping a sum, e.g. average 4 over 2 samples plus a new 7 gives
        // (8 + 7) / 3 = 5.
        _averageMetric = (_averageMetric*_count + _recentMetric) / (_count + 1);
        _count++;
        // The highest value starts at 0, so it stays 0 if every sample is negative.
        if (_recentMetric > _highestMetric) {
            _highestMetric  = _recentMetric;
        }
    }

    public String getName() {
        return _metricSource.getName();
    }

    /**
     * A Comparator for sorting a column of SampledLoadMetrics.
     */
    static class SampledLoadMetricComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            SampledLoadMetric m1 = (SampledLoadMetric) o1;
            SampledLoadMetric m2 = (SampledLoadMetric) o2;

            // Orders by the source names using String.compareTo, which is case-sensitive.
            return m1.getName().compareTo(m2.getName());
        }
    }
}
