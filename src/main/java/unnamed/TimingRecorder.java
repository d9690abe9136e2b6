/*
 * Records elapsed times per key. The first mark of a key stores a start time from the clock, and
 * the next mark of that key stores the difference as a string, so marks pair up as start and stop.
 * Completed intervals accumulate per key, and toEntries flattens them into labeled values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TimingRecorder {

    public final TimeSource clock;

    public final Map<String, List<String>> intervalsByKey;

    public final Map<String, Long> startTimes;

    public TimingRecorder(TimeSource clock) {
        this.clock = clock;
        this.intervalsByKey = new HashMap<>();
        this.startTimes = new HashMap<>();
    }

    public final List<LabeledValue> toEntries() {
        List<LabeledValue> list = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : intervalsByKey.entrySet()) {
            // A key with several intervals gets labels numbered from 1, e.g. "load.1" and
            // "load.2"; a key with a single interval keeps its bare name.
            if (entry.getValue().size() > 1) {
                int index = 0;

                for (String interval : entry.getValue()) {
                    String key = entry.getKey();
                    int intervalIndex = index + 1;
                    String indexedKey = key + "." + intervalIndex;
                    list.add(new LabeledValue(indexedKey, interval));
                    index = intervalIndex;
                }
            } else {
                list.add(new LabeledValue(entry.getKey(), entry.getValue().get(0)));
            }
        }

        return list;
    }

    public final void mark(String key) {
        if (startTimes.containsKey(key)) {
            // Removing the start time lets the same key begin a new interval on its next mark.
            long interval = clock.now() - startTimes.remove(key);
            addInterval(key, String.valueOf(interval));
        } else {
            startTimes.put(key, clock.now());
        }

    }

    public final void markWithNote(String key, String note) {
        if (startTimes.containsKey(key)) {
            long interval = clock.now() - startTimes.remove(key);
            // The note is prefixed directly to the number with no separator, e.g. note "ms:" and
            // 120 give "ms:120".
            addInterval(key, note + interval);
        } else {
            startTimes.put(key, clock.now());
        }

    }

    public final void addInterval(String key, String value) {
        if (!intervalsByKey.containsKey(key)) {
            intervalsByKey.put(key, new ArrayList<>());
        }

        intervalsByKey.get(key).add(value);
    }
}
