/*
 * Remembers each item with the time it was last added and drops items older than the timeout,
 * pruning lazily whenever add or getKeys runs. Both return a new list of the surviving keys, while
 * isEmpty checks the map without pruning, so it can report false while only stale entries remain.
 */
package com.zenmebex.bus_ble;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ExpiringSet<T> {

    private HashMap<T, Long> timestamps;
    /**
     * The only constructor overwrites this 10000 default.
     */
    private long timeoutMillis = 10000;

    public ExpiringSet(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        timestamps = new HashMap<>();
    }

    private void evictExpired() {
        // iterate over timestamps and evict expired
        Date now = new Date();
        Set<T> keys = timestamps.keySet();
        Iterator<Map.Entry<T, Long>> iterator = timestamps.entrySet().iterator();
        synchronized (timestamps.entrySet()) {
            while (iterator.hasNext()) {
                T key = iterator.next().getKey();
                long when = timestamps.get(key);
                // The comparison is strictly greater than: with a 30000 timeout, an item added at
                // 0 ms survives a check at 30000 ms and is removed at 30001 ms.
                if ((System.currentTimeMillis() - when) > timeoutMillis) {
                    iterator.remove();
                }
            }
        }
    }

    public boolean isEmpty() {
        return timestamps.isEmpty();
    }

    public ArrayList<T> add(T obj) {
        // insert the new item with the current time
        long now = System.currentTimeMillis();
        // Re-adding an item overwrites its timestamp and so extends its life.
        timestamps.put(obj, now);

        evictExpired();

        return new ArrayList<>(timestamps.keySet());
    }

    public ArrayList<T> getKeys() {
        evictExpired();
        return new ArrayList<>(timestamps.keySet());
    }
}
